package app.tv.series

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusProperties

class FocusLinkPair(
    private val first: FocusRequester,
    private val second: FocusRequester,
    private val reversed: Boolean
) : (FocusProperties) -> Unit {
    /**
     * When reversed, all four links go to second; otherwise left and right use first, up and down the default.
     */
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.left = if (reversed) second else first
        focusProperties.right = if (reversed) second else first
        focusProperties.up = if (reversed) second else FocusRequester.Default
        focusProperties.down = if (reversed) second else FocusRequester.Default
    }
}
