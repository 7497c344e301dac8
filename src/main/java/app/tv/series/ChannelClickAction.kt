/*
 * Binds one channel to a click callback as a no-argument function, so calling it hands that
 * channel on.
 */
package app.tv.series

import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelClickAction(
    channel: ChannelItem, onClick: (ChannelItem) -> Unit
) : () -> Unit {
    private val channel = channel
    private val onClick = onClick
    override fun invoke() {
        onClick.invoke(channel)
    }
}
