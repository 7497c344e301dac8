package app.livetv2

class ConditionalFocusBinder(
    val defaultRequester: androidx.compose.ui.focus.FocusRequester,
    val alternateRequester: androidx.compose.ui.focus.FocusRequester,
    val enabled: Boolean) : Function1<w1.v_2, Unit> {
    override operator fun invoke(v: w1.v_2) {
        v.e(defaultRequester)
        // When enabled is false, androidx.compose.ui.focus.FocusRequester.b goes to v.b instead of alternateRequester.
        v.b(if (enabled) alternateRequester else androidx.compose.ui.focus.FocusRequester.b)
    }
}
