/*
 * A shared one-argument function that ignores its input and always returns null.
 */
package app.series.ui

object NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? = null
}
