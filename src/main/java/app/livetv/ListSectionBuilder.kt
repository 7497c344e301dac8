/*
 * Fills a lazy list with an optional leading row from NoneItemContent, followed by one row per
 * item; both kinds of row get the same selected value and click handler.
 */
package app.livetv

import app.livetv2.MenuCategory

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class ListSectionBuilder(
    private val showHeader: Boolean,
    private val items: List<Any?>,
    private val selected: Any?,
    private val onItemClick: (Any?) -> Unit,
    private val itemContent: @Composable (Any?) -> String
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        if (showHeader) {
            lazyListScope.item { NoneItemContent(selected, onItemClick) }
        }
        val size = items.size
        val lazyItems = LazyItemsContent(items, itemContent, selected, onItemClick)
        // The index passed to lazyItems counts from zero within this block and is not shifted by
        // the leading row.
        lazyListScope.items(size) { lazyItems(this, it) }
    }
}
