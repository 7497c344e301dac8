package app.tv.series

import androidx.compose.ui.focus.FocusRequester as e0_2
import androidx.compose.ui.focus.FocusProperties

class FocusLinkPair(
    private val first: e0_2,
    private val second: e0_2,
    private val reversed: Boolean
) : (v_2) -> Unit {
    /**
     * When reversed, all four links go to second; otherwise e and f use first, d and b use e0_2.b.
     */
    override fun invoke(focusProperties: v_2) {
        focusProperties.left = if (reversed) second else first
        focusProperties.right = if (reversed) second else first
        focusProperties.up = if (reversed) second else e0_2.b
        focusProperties.down = if (reversed) second else e0_2.b
    }
}
