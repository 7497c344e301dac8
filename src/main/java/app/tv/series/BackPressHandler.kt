/*
 * Intercepts key events: the Back key is passed through untouched, and every other key calls
 * onBackPressed. isHandled acts as a one-shot latch, so only the first KeyDown seen while it is
 * false is reported as consumed.
 */
package app.tv.series

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class BackPressHandler(
    private val onBackPressed: () -> Unit,
    private val isHandled: androidx.compose.runtime.MutableState<Boolean>
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            onBackPressed()
            if (keyEvent.type != KeyEventType.KeyDown) {
                false
            } else if (!isHandled.value) {
                // Nothing here sets isHandled back to false, so every later event returns false
                // until the holder of the state clears it.
                isHandled.value = true
                true
            } else {
                false
            }
        }
    }
}
