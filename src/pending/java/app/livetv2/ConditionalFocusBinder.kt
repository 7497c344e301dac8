package app.livetv2

class ConditionalFocusBinder(
    val defaultRequester: w1.e0_2,
    val alternateRequester: w1.e0_2,
    val enabled: Boolean) : Function1<w1.v_2, Unit> {
    override operator fun invoke(v: w1.v_2) {
        v.e(defaultRequester)
        // When enabled is false, w1.e0_2.b goes to v.b instead of alternateRequester.
        v.b(if (enabled) alternateRequester else w1.e0_2.b)
    }
}
