/*
 * Sets D-pad focus targets. Left and right both go to focusRequester. Up goes to redirectTarget
 * only while redirectEnabled is true, and otherwise falls back to the default focus search.
 */
package app.tv.series

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusRedirectModifier(
    private val focusRequester: FocusRequester,
    private val redirectTarget: FocusRequester,
    private val redirectEnabled: Boolean
) : (FocusProperties) -> Unit {
    override fun invoke(p1: FocusProperties) {
        val focusProperties = p1
        val focusRequester = focusRequester
        focusProperties.left = focusRequester
        focusProperties.right = focusRequester
        focusProperties.up = if (redirectEnabled) redirectTarget else FocusRequester.Default
    }
}
