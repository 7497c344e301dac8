/*
 * Key handler for D-pad down presses. If expanded is set, it collapses it; otherwise it calls
 * onDismiss. It consumes the event either way, and every other key passes through.
 */
package news.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

internal class BackKeyHandler(
    private val onDismiss: () -> Unit,
    private val expanded: MutableState<Boolean>
): ((KeyEvent) -> Boolean) {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Only the key-down action matches, so the matching key-up of the same key returns false.
        if (nativeEvent.action == android.view.KeyEvent.ACTION_DOWN && nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
            if (expanded.value) {
                expanded.value = false
                return true
            } else {
                onDismiss()
                return true
            }
        }
        return false
    }

}
