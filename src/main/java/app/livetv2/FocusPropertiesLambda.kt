/*
 * Sets where D-pad focus moves from a component: left always goes to leftFocusRequester, while
 * right and down go to their own requesters only when enabled and otherwise use Default.
 */
package app.livetv2

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class FocusPropertiesLambda(
    private val leftFocusRequester: FocusRequester,
    private val rightFocusLabel: String,
    private val rightFocusRequester: FocusRequester,
    private val enableDownFocus: Boolean,
    private val downFocusRequester: FocusRequester
) : (FocusProperties) -> Unit {

    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.left = leftFocusRequester
        // An empty rightFocusLabel means there is no right target, so FocusRequester.Default
        // leaves the move to Compose's own search.
        focusProperties.right = if (rightFocusLabel.length > 0) {
            rightFocusRequester
        } else {
            FocusRequester.Default
        }
        focusProperties.down = if (enableDownFocus) {
            downFocusRequester
        } else {
            FocusRequester.Default
        }
    }
}
