package app.livetv2

/**
 * useFirst is fixed at construction, so every call passes the same requester.
 */
class FocusRedirect2(
    private val firstRequester: androidx.compose.ui.focus.FocusRequester,
    private val secondRequester: androidx.compose.ui.focus.FocusRequester,
    private val useFirst: Boolean
) : Function1<w1.v_2, Unit> {
    override fun invoke(properties: w1.v_2) {
        properties.f(if (useFirst) firstRequester else secondRequester)
    }
}
