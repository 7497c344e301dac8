/*
 * Scrolls a lazy list so that the channel whose dbId matches the selected channel lands at the
 * top, animated. It does this only while auto-scroll is on and a match exists.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem

suspend fun EpisodeListContent(
    channels: List<ChannelItem>,
    scrollState: LazyListState,
    autoScrollEnabled: MutableState<Boolean>,
    selectedChannelState: MutableState<ChannelItem?>,
) {
    try {
        if (autoScrollEnabled.value) {
            val selectedChannel: ChannelItem? = selectedChannelState.value
            // With nothing selected, the predicate is false for every channel, so the result is -1
            // and no scroll happens.
            val targetIndex: Int = channels.indexOfFirst { channel ->
                selectedChannel != null && channel.dbId == selectedChannel.dbId
            }
            if (targetIndex != -1) {
                scrollState.animateScrollToItem(targetIndex, 0)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
