/*
 * Applies block to the item at an index; an out-of-range index throws.
 */
package app.series.ui

class IndexMappingFunction(private val items: List<Any?>, private val block: (Any?) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = block(items[index])
}
