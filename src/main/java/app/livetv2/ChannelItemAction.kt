/*
 * Holds one ChannelItem and a callback, and calling it with no arguments hands that stored item to
 * the callback.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelItemAction(
    private val item: ChannelItem,
    private val onClick: (ChannelItem) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
