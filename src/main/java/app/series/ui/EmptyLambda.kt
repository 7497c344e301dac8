/*
 * A function object that takes any value and always returns null.
 */
package app.series.ui

object EmptyLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? { return null }
}
