/*
 * Renders one lazy list row as a MessageBanner whose text comes from itemContent; it is
 * highlighted when the item equals selected and reports the item on click.
 */
package app.series.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemsContentFactory(
    private val items: List<Any?>,
    private val itemContent: @Composable (Any?) -> String,
    private val selected: Any?,
    private val onClick: (Any?) -> Unit
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val item = items[index]

        MessageBanner(
            text = itemContent(item),
            selected = item == selected,
            onClick = { onClick(item) }
        )
    }
}
