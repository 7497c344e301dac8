/*
 * Applies mapper to the element of list at the given index. An out-of-range index throws.
 */
package app.livetv

class IndexedItemSelector(
    private val list: List<Any?>,
    private val mapper: (Any?) -> Any?
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = list[index]
        return mapper(item)
    }
}
