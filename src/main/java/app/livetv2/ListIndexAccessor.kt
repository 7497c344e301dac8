/*
 * Indexes the list, which throws when out of range, then returns null.
 */
package app.livetv2

class ListIndexAccessor<T>(private val list: List<T>) : (Int) -> T? {

    override fun invoke(index: Int): T? {
        list[index]
        return null
    }
}
