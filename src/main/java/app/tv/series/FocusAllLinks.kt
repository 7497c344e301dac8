package app.tv.series

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusProperties

/**
 * Sets left, right and up to the same target; down is left untouched.
 */
class FocusAllLinks(private val target: FocusRequester) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        with(focusProperties) {
            left = target
            right = target
            up = target
        }
    }
}
