package app.tv.series

class FocusNextBinding(
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
) : Function1<w1.v_2, Unit> {
    /**
     * Every category card applies this, so all of them share one requester.
     */
    override fun invoke(focusProperties: w1.v_2) {
        focusProperties.f(focusRequester)
    }
}
