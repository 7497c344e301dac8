/*
 * Maps a list index to the click callback's result for that item.
 */
package app.movies

class ListIndexMapper(
    private val items: List<Any?>,
    private val onItemClick: Function1<Any?, Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = onItemClick(items[index])
}
