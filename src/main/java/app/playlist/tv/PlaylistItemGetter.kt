package app.playlist.tv

import com.selnetia.core_data.repository.playlist.PlaylistItem

// Content type of a lazy list item: every item has the null content type.
class PlaylistItemGetter(
    val items: List<PlaylistItem>
) : Function1<Int, Nothing?> {
    /**
     * Indexing first makes an out-of-range position throw instead of quietly returning null.
     */
    override fun invoke(p1: Int): Nothing? {
        items[p1]
        return null
    }
}
