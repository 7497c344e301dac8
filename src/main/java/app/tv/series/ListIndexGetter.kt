/*
 * Reads the element at index and always returns null; an out-of-range index throws from the read.
 */
package app.tv.series

class ListIndexGetter(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
