/*
 * Looks up the item at an index and returns what renderer makes of both.
 */
package app.tv.movies

class IndexedItemRenderer(
    val renderer: (Int, Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return renderer(index, item)
    }
}
