/*
 * Maps an index to action's result for that index and the item at it.
 */
package app.livetv2

internal class ListIndexMapper<T>(
    private val action: ChannelDbIdMapper<T>,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = action(index, items[index])
}
