/*
 * Compose focus-properties block that makes the node unfocusable whenever blocked is true.
 */
package app.account

import androidx.compose.ui.focus.FocusProperties

class FocusBlocker(private val blocked: Boolean) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.canFocus = !blocked
    }
}
