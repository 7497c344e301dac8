package app.livetv2

class FocusOrListItemLambda(
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Kind 0 expects a androidx.compose.ui.focus.FocusRequester payload. Any other kind expects a List payload and an Int index.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as androidx.compose.ui.focus.FocusProperties
                scope.left = payload as androidx.compose.ui.focus.FocusRequester
                Unit
            }
            else -> {
                // Returns null for every index, but the lookup still throws when the index is out
                // of range.
                val index = (p1 as Number).toInt()
                (payload as List<*>)[index]
                null
            }
        }
    }
}
