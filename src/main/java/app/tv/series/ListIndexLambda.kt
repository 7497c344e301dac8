package app.tv.series

// Reads the item at the given index and always yields null.
class ListIndexLambda(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Only effect: throws IndexOutOfBoundsException for an out-of-range index.
        items[index]
        return null
    }
}
