package app.livetv

/**
 * Maps a list index to the mapper's result for the item at that index.
 */
internal class IndexedListMapper(
    val items: List<Any>,
    val mapper: (Any) -> Any?,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
