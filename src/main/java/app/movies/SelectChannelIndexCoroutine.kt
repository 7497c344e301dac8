/*
 * Acts only when isFavorite is true and a channel is selected; entries are matched by categoryId,
 * and any exception is printed instead of thrown.
 */
package app.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.livetv2.MenuCategory

/** Scrolls the list to the first entry matching the selected one. */
suspend fun selectChannelIndex(
    listState: LazyListState,
    isFavorite: MutableState<Boolean>,
    selectedChannel: MutableState<MenuCategory?>,
    channels: MutableState<List<MenuCategory>>,
) {
    try {
        if (isFavorite.value && selectedChannel.value != null) {
            val selectedIndex = channels.value.indexOfFirst { category ->
                category.categoryId == selectedChannel.value!!.categoryId
            }
            // The value -1 means no match; scrollToItem jumps without animation.
            if (selectedIndex != -1) listState.scrollToItem(selectedIndex)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
