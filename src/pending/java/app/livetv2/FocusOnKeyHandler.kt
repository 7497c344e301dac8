package app.livetv2

/**
 * Returns true only after w1.e0_2.a has been called with focusRequester.
 */
class FocusOnKeyHandler(val focusRequester: w1.e0_2) : Function1<j2.b_2, Boolean> {
    override fun invoke(event: j2.b_2): Boolean = with(event) {
        if (j2.a_2.a(j2.h_2.b(a.keyCode), j2.a_2.a) &&
            j2.c_2.c(a) == 2
        ) {
            w1.e0_2.a(focusRequester)
            true
        } else {
            false
        }
    }
}
