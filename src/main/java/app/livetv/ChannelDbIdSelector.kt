package app.livetv

import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * Maps a ChannelItem to its `dbId`.
 */
internal object ChannelDbIdSelector : (ChannelItem) -> Int {
    /**
     * dbId is 0 for rows stored without an id, so such items share one key.
     */
    override fun invoke(item: ChannelItem): Int = item.dbId
}
