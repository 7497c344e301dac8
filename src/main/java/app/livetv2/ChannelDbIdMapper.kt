package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * Item key lambda that keys each channel by its database id.
 */
class ChannelDbIdMapper : Function2<Int, ChannelItem, Any> {
	override fun invoke(index: Int, channel: ChannelItem): Any {
		// Index is ignored so keys follow channels across reordering; dbIds must be unique.
		return channel.dbId
	}
}
