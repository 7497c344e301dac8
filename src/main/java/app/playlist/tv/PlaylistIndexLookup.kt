package app.playlist.tv

class PlaylistIndexLookup(
    val items: List<*>,
) : (Int) -> Any? {
    /**
     * An index outside 0 until items.size throws, even though null is returned.
     */
    override fun invoke(index: Int): Any? {
        // Reads the item at the index and always yields null
        items[index]
        return null
    }
}
