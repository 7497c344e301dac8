/*
 * A single shared function that ignores its argument and returns null.
 */
package app.movies

object NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return null
    }
}
