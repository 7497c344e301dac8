/*
 * Takes a Number as an index into list and returns channelListState's result for that element.
 */
package app.livetv

class IndexedInvoker(
    private val channelListState: ChannelListState,
    private val list: List<Any>
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val item = list[(p1 as Number).toInt()]
        return channelListState.invoke(item)
    }

}
