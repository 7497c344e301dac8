/*
 * Scrolls a scrollable area by 150 px per D-pad Up or Down press, launching each scroll in the
 * given scope and clamping the target to 0 and maxValue. Center is always consumed; other keys and
 * key-up events are not handled.
 */
package app.tv.movies

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollKeyHandler(
        val controller: ScrollState,
        val scope: CoroutineScope
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        var handled = false
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        val key = Key(nativeKeyEvent.keyCode)
        if (key == Key.DirectionDown) {
            // Within 5 px of the end the key returns false so other handlers get it; e.g. value
            // 900 with max 1000 scrolls to 1000, not 1050.
            if (controller.value < controller.maxValue - 5) {
                scope.launch {
                    var intValue: Int = controller.value + 150
                    val intValue2: Int = controller.maxValue
                    if (intValue > intValue2) {
                        intValue = intValue2
                    }
                    controller.scrollTo(intValue)
                }
                handled = true
            }
            return handled
        } else if (key == Key.DirectionUp) {
            // Same guard at the top: a value of 5 or less returns false, while value 100 scrolls
            // to 0 after clamping.
            if (controller.value > 5) {
                scope.launch {
                    var intValue: Int = controller.value - 150
                    if (intValue < 0) {
                        intValue = 0
                    }
                    controller.scrollTo(intValue)
                }
                handled = true
            }
            return handled
        } else if (key == Key.DirectionCenter) {
            return true
        } else {
            return handled
        }
    }
}
