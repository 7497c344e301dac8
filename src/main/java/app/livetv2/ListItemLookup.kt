package app.livetv2

internal class ListItemLookup constructor(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        // The lookup still runs, so an out-of-range index throws instead of returning null.
        items[index]
        return null
    }
}
