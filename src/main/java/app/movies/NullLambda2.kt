/*
 * Shared function object that ignores its argument and always returns null.
 */
package app.movies

object NullLambda2 : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = null
}
