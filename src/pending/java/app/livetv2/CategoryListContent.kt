/*
 * Adds category entries to a LazyListScope, so build is called from a lazy list's content block.
 * An optional PlaybackHeader item comes first, then one CategoryRow per item. Every entry gets the
 * same selectedIndex and onItemClick.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class CategoryListContent(
    private val showHeader: Boolean,
    private val items: List<TvCategoryUiItem>,
    private val selectedIndex: Int,
    private val onItemClick: (TvCategoryUiItem) -> Unit
) {

    fun build(
        scope: LazyListScope,
    ) {
        if (showHeader) {
            scope.item {
                PlaybackHeader(selectedIndex, onItemClick)
            }
        }

        scope.items(items) { item ->
            CategoryRow(item, selectedIndex, onItemClick)
        }
    }
}
