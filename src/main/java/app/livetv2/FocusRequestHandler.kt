/*
 * Sends both up and down focus moves to the same requester, so vertical navigation lands on one
 * target.
 */
package app.livetv2

class FocusRequestHandler(
    private val requester: androidx.compose.ui.focus.FocusRequester
) : Function1<androidx.compose.ui.focus.FocusProperties, Unit> {
    override fun invoke(properties: androidx.compose.ui.focus.FocusProperties) {
        properties.up = requester
        properties.down = requester
    }
}
