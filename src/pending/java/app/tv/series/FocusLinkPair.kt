package app.tv.series

import androidx.compose.ui.focus.FocusRequester as e0_2
import w1.v_2

class FocusLinkPair(
    private val first: e0_2,
    private val second: e0_2,
    private val reversed: Boolean
) : (v_2) -> Unit {
    /**
     * When reversed, all four links go to second; otherwise e and f use first, d and b use e0_2.b.
     */
    override fun invoke(focusProperties: v_2) {
        focusProperties.e(if (reversed) second else first)
        focusProperties.f(if (reversed) second else first)
        focusProperties.d(if (reversed) second else e0_2.b)
        focusProperties.b(if (reversed) second else e0_2.b)
    }
}
