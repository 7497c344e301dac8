package app.tv.series

class ListItemAccessor(
    private val items: List<*>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A non-Number argument throws ClassCastException. An out-of-range index throws
        // IndexOutOfBoundsException.
        val index = (p1 as Number).toInt()
        // Reads the item at the index; no content type is assigned to it.
        items[index]
        return null
    }
}
