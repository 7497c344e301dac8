package app.tv.series

import androidx.compose.ui.focus.FocusRequester as e0_2
import androidx.compose.ui.focus.FocusProperties

/**
 * Sets e, f and d to the same target; b is left untouched.
 */
class FocusAllLinks(private val target: e0_2) : (v_2) -> Unit {
    override fun invoke(focusProperties: v_2) {
        with(focusProperties) {
            e(target)
            f(target)
            d(target)
        }
    }
}
