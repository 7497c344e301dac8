/*
 * Calls the e method of each FocusProperties it receives, passing the captured FocusRequester.
 */
package app.livetv2

class FocusPropertiesBinder(val focusRequester: androidx.compose.ui.focus.FocusRequester) : Function1<androidx.compose.ui.focus.FocusProperties, Unit> {
    override operator fun invoke(v: androidx.compose.ui.focus.FocusProperties) {
        v.e(focusRequester)
    }
}
