/*
 * A function that ignores its index argument and always returns null.
 */
package app.movies

object NullLambda : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
