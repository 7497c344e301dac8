package app.tv.movies

class ListItemAccessor(
    val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reads the item at the index; no value is produced for it
        items[index]
        // Always returns null. An index out of range throws first.
        return null
    }
}
