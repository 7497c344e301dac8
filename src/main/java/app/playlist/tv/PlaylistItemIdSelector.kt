/*
 * Maps an indexed playlist item to its id, ignoring the index.
 */
package app.playlist.tv

import com.selnetia.core_data.repository.playlist.PlaylistItem

internal class PlaylistItemIdSelector : Function2<Int, PlaylistItem, Any?> {
    override fun invoke(
        index: Int,
        item: PlaylistItem,
    ): Any? = item.id
}
