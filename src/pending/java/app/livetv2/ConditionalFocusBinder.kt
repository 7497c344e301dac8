/*
 * Configures a FocusProperties from two requesters fixed at construction, writing v.e and then v.b
 * on each invocation.
 */
package app.livetv2

class ConditionalFocusBinder(
    val defaultRequester: androidx.compose.ui.focus.FocusRequester,
    val alternateRequester: androidx.compose.ui.focus.FocusRequester,
    val enabled: Boolean) : Function1<androidx.compose.ui.focus.FocusProperties, Unit> {
    override operator fun invoke(v: androidx.compose.ui.focus.FocusProperties) {
        // defaultRequester goes to v.e whatever the value of enabled.
        v.e(defaultRequester)
        // When enabled is false, androidx.compose.ui.focus.FocusRequester.Default goes to v.b instead of alternateRequester.
        v.b(if (enabled) alternateRequester else androidx.compose.ui.focus.FocusRequester.Default)
    }
}
