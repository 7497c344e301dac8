/*
 * Returns an indexed lazy-list item lambda that renders items[index] through showStatusMessage. It
 * passes the item's label, a selected flag (true when the item equals selectedItem) and a click
 * handler bound to that item. The index must lie within items.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object LazyItemsContent {
    operator fun <T> invoke(
        items: List<T>,
        invokeContent: @Composable (T) -> String,
        selectedItem: T,
        onItemClickAction: (T) -> Unit
    ): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        val contentText = invokeContent(item)
        val isSelected = item == selectedItem
        val onClickAction = { onItemClickAction(item) }
        showStatusMessage(contentText, isSelected, onClickAction)
    }
}
