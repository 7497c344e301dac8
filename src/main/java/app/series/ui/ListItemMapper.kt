/*
 * Maps a list index to the stream id of the item at that index.
 */
package app.series.ui

class ListItemMapper<T>(
    val mediaItems: List<T>,
    val streamIdOf: (T) -> Any?
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return streamIdOf(mediaItems[index])
    }
}
