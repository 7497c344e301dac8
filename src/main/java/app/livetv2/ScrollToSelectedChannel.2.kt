/*
 * Points the channel list at the selected channel. It stores the channel's position in the shared
 * index state, using 0 when the id is absent, and scrolls there only if the list has rows.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import com.selnetia.core_data.repository.playlist.ChannelItem

class ScrollToSelectedChannel(
    private val channels: List<ChannelItem>,
    private val scrollState: LazyListState,
    private val selectedChannelId: Int,
    private val selectedIndexState: MutableIntState
) {
    suspend operator fun invoke() {
        val index = channels.indexOfFirst { it.dbId == selectedChannelId }
        selectedIndexState.intValue = if (index == -1) 0 else index
        if (channels.isNotEmpty()) {

            scrollState.scrollToItem(index = selectedIndexState.intValue, scrollOffset = 0)
        }
    }
}
