/*
 * Renders the item at index as a selectable chip. The chip is labelled by itemContent and marked
 * selected when the item equals selectedItem.
 */
package app.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun <T> LazyItemScope.LazyItemsContent(
    items: List<T>,
    index: Int,
    itemContent: @Composable (T) -> String,
    selectedItem: T?,
    onItemClick: (T) -> Unit
) {
    val item = items[index]
    val label = itemContent(item)
    val isSelected = item == selectedItem

    // Keyed on both the callback and the item, so a reused slot holding another item gets a fresh
    // action.
    val dispatchedClick = remember(onItemClick, item) {
        DispatchAction(0, onItemClick, item)
    }

    ChannelComposables.SelectableChip(
        label = label,
        isSelected = isSelected,
        onClick = dispatchedClick
    )
}
