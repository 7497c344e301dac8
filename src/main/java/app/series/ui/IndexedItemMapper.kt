/*
 * Maps an index to its item in items, then through mapper.
 */
package app.series.ui

class IndexedItemMapper(
    private val items: List<Any>,
    private val mapper: (Any) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = mapper(items[index])
}
