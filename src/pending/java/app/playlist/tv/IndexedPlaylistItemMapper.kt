/*
 * Maps a list index to whatever onItemClick returns for that index and the item stored there.
 */
package app.playlist.tv

class IndexedPlaylistItemMapper(
    private val onItemClick: PlaylistItemIdSelector,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return onItemClick.invoke(index, item)
    }
}
