/*
 * Focus-properties callback that sends right navigation, from whatever element it is attached to,
 * to the stored FocusRequester.
 */
package app.tv.series

class FocusNextBinding(
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
) : Function1<androidx.compose.ui.focus.FocusProperties, Unit> {
    override fun invoke(focusProperties: androidx.compose.ui.focus.FocusProperties) {
        focusProperties.right = focusRequester
    }
}
