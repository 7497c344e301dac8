/*
 * Maps a numeric index to the mapper's result for that list element; a non-Number index or one
 * outside the list throws.
 */
package app.livetv

private class IndexedItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(idx: Any?): Any? {
        val i = (idx as Number).toInt()
        return mapper(items[i])
    }
}
