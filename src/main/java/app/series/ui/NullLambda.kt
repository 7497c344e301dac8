/*
 * Function object that ignores its argument and always returns null.
 */
package app.series.ui

object NullLambda : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null
    }
}
