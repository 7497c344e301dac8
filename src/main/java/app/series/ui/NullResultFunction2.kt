package app.series.ui

/**
 * Function that ignores its argument and always returns null.
 */
object NullResultFunction2 : (Any?) -> Any? {
    /**
     * Holds no state, so this one object can serve every caller.
     */
    override fun invoke(p: Any?): Any? = null
}
