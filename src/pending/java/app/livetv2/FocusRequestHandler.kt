package app.livetv2

class FocusRequestHandler(
    private val requester: androidx.compose.ui.focus.FocusRequester
) : Function1<w1.v_2, Unit> {
    /**
     * Passes the same requester to d and then to b.
     */
    override fun invoke(properties: w1.v_2) {
        properties.d(requester)
        properties.b(requester)
    }
}
