/*
 * Turns a list and a mapper into an index function that maps one item per call.
 */
package app.movies

class IndexedItemMapper(
    private val items: List<*>,
    private val mapper: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
