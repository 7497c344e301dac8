package app.livetv2

/**
 * Passes the same focusRequester to v.e on every invocation.
 */
class FocusPropertiesBinder(val focusRequester: androidx.compose.ui.focus.FocusRequester) : Function1<w1.v_2, Unit> {
    override operator fun invoke(v: w1.v_2) {
        v.e(focusRequester)
    }
}
