/*
 * Scrolls a lazy list so the selected channel is at the top, but only while search is active and a
 * channel is selected; exceptions from the lookup or the scroll are printed instead of rethrown.
 */
package app.livetv

import app.livetv2.MenuCategory

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun ChannelScrollCoroutine(
    listState: LazyListState,
    searchActive: MutableState<Boolean>,
    selectedChannel: MutableState<MenuCategory?>,
    channelList: MutableState<List<MenuCategory>>
) {
    try {
        if (searchActive.value && selectedChannel.value != null) {
            // The first entry with a matching categoryId wins, and -1 means the selection is not
            // in the current list, so nothing scrolls.
            val index = channelList.value.indexOfFirst { it.categoryId == selectedChannel.value!!.categoryId }
            if (index != -1) {
                listState.scrollToItem(index, 0)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
