/*
 * Sets where focus moves when the user presses right: to firstRequester when useFirst is true,
 * otherwise to secondRequester.
 */
package app.livetv2

class FocusRedirect2(
    private val firstRequester: androidx.compose.ui.focus.FocusRequester,
    private val secondRequester: androidx.compose.ui.focus.FocusRequester,
    private val useFirst: Boolean
) : Function1<androidx.compose.ui.focus.FocusProperties, Unit> {
    override fun invoke(properties: androidx.compose.ui.focus.FocusProperties) {
        properties.right = if (useFirst) firstRequester else secondRequester
    }
}
