package app.livetv2

/**
 * An index outside items still throws IndexOutOfBoundsException.
 */
class ListItemGetter(val items: List<*>) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        // Only reads the item; the result is always null.
        items[index]
        return null
    }
}
