package app.tv.series

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusProperties

/**
 * Only the up link is set; every other link keeps its value.
 */
class FocusUpLink(private val target: FocusRequester) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.up = target
    }
}
