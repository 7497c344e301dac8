package accounts

internal class SwitchHandler(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Unit> {
    /**
     * A wrong pairing throws ClassCastException: kind 0 needs a String argument and a String
     * state, any other kind needs FocusProperties and a FocusRequester.
     */
    override operator fun invoke(it: Any?) {
        // kind 0 updates a text state; any other kind assigns the focus target
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val s = target as androidx.compose.runtime.MutableState<String>
                s.value = it as String
            }
            else -> (it as androidx.compose.ui.focus.FocusProperties).b(target as androidx.compose.ui.focus.FocusRequester)
        }
    }
}
