/*
 * A keyboard action callback that always requests focus on one fixed target, chosen at
 * construction: nextFocus when moveNext is true, otherwise previousFocus.
 */
package app.livetv2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class KeyboardActionHandler(
    private val nextFocus: FocusRequester,
    private val previousFocus: FocusRequester,
    private val moveNext: Boolean,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        if (moveNext) {
            nextFocus.requestFocus()
        } else {
            previousFocus.requestFocus()
        }
    }
}
