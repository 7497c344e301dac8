package app.livetv2

import androidx.compose.foundation.text.KeyboardActionScope as c2_2
import androidx.compose.ui.focus.FocusRequester as e0_2

internal class KeyboardActionHandler(
    private val nextFocus: e0_2,
    private val previousFocus: e0_2,
    private val moveNext: Boolean,
) : (c2_2) -> Unit {
    override fun invoke(scope: c2_2) {
        // moveNext picks which of the two focus targets is passed on.
        if (moveNext) {
            nextFocus.requestFocus()
        } else {
            previousFocus.requestFocus()
        }
    }
}
