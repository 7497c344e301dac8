/*
 * On a D-pad right key-down, requests focus for focusRequester and consumes the event if enabled
 * is true. Every other case returns false.
 */
package app.livetv2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class RightKeyHandler(
    val enabled: Boolean,
    val focusRequester: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(msg: KeyEvent): kotlin.Boolean {
        if (msg.type == KeyEventType.KeyDown) {
            if (msg.nativeKeyEvent.keyCode == 22) { // D-pad right
                if (enabled) {
                    try {
                        // An exception from requestFocus is ignored, and the key still counts as
                        // handled.
                        focusRequester.requestFocus()
                    } catch (e: Exception) {
                    }
                    return true
                }
                return false
            }
            return false
        }
        return false
    }
}
