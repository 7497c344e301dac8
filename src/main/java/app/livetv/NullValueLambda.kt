/*
 * A shared one-argument function that ignores its input and always returns null.
 */
package app.livetv

object NullValueLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
