/*
 * Returns null for any index, while items.get still throws IndexOutOfBoundsException for an index
 * outside the list.
 */
package app.tv.series

class ItemKeyLookup(
    val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        items.get(it)
        return null
    }
}
