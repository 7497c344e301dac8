package app.tv.series

import androidx.compose.ui.focus.FocusRequester as e0_2
import androidx.compose.ui.focus.FocusProperties

/**
 * Only the d link is set; every other link keeps its value.
 */
class FocusUpLink(private val target: e0_2) : (v_2) -> Unit {
    override fun invoke(focusProperties: v_2) {
        focusProperties.up = target
    }
}
