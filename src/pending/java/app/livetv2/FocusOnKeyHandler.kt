package app.livetv2

/**
 * Returns true only after androidx.compose.ui.focus.FocusRequester.a has been called with focusRequester.
 */
class FocusOnKeyHandler(val focusRequester: androidx.compose.ui.focus.FocusRequester) : Function1<j2.b_2, Boolean> {
    override fun invoke(event: j2.b_2): Boolean = with(event) {
        if (j2.a_2.a(j2.h_2.b(a.keyCode), j2.a_2.a) &&
            j2.c_2.c(a) == 2
        ) {
            focusRequester.requestFocus()
            true
        } else {
            false
        }
    }
}
