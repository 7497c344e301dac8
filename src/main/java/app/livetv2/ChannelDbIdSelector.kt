/*
 * Maps an (index, channel) pair to the channel's dbId and ignores the index.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelDbIdSelector : Function2<Int, ChannelItem, Any?> {
    override operator fun invoke(p1: Int, p2: ChannelItem): Any? = p2.dbId
}
