/*
 * Takes a Number, uses it as an index into list and returns mapper's result for that element.
 */
package app.livetv

class ListItemMapper(
    private val list: List<Any>,
    private val mapper: (Any) -> Any
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val item = list[(p1 as Number).toInt()]
        return mapper(item)
    }

}
