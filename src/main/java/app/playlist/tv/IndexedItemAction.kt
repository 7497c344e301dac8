package app.playlist.tv

// Applies the per-item selector to the item at the given index.
class IndexedItemAction(
    val itemAction: (Any?) -> Any?,
    val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * The selector gets the item at the index, not the index itself.
     */
    override fun invoke(p1: Int): Any? = itemAction(items[p1])

}
