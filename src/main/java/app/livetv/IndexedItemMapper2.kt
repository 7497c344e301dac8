/*
 * Maps an index to mapper applied to that element of items. An out-of-range index throws.
 */
package app.livetv

class IndexedItemMapper2(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
