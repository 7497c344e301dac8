package app.tv.series

import androidx.compose.ui.focus.FocusRequester as e0_2
import w1.v_2

/**
 * Only the d link is set; every other link keeps its value.
 */
class FocusUpLink(private val target: e0_2) : (v_2) -> Unit {
    override fun invoke(focusProperties: v_2) {
        focusProperties.d(target)
    }
}
