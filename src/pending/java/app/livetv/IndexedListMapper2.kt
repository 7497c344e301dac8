/*
 * Casts the argument to Number, indexes list with it and applies mapper to the element found.
 */
package app.livetv

class IndexedListMapper2(
    private val list: List<Any>,
    private val mapper: (Any) -> Any
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val item = list[(p1 as Number).toInt()]
        return mapper(item)
    }

}
