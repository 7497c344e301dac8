/*
 * Calls onPlay with the channel and source name after 700 ms, unless the calling coroutine is
 * cancelled first.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.delay

internal suspend fun openPlayerDelayed(
    onPlay: (ChannelItem, String) -> Unit,
    channel: ChannelItem,
    sourceName: String
) {
    delay(700)
    onPlay(channel, sourceName)
}
