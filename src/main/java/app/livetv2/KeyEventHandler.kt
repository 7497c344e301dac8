package app.livetv2

import android.view.KeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Handles D-pad events on key down:
 *  - DPAD_LEFT → request focus on [focusRequester].
 *  - DPAD_CENTER/ENTER → invoke [onSelect].
 * Returns whether the event was consumed.
 */
internal class KeyEventHandler(
    private val focusRequester: FocusRequester,
    private val onSelect: () -> Unit
) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(wrapper: ComposeKeyEvent): Boolean {
        val event = wrapper.nativeKeyEvent
        // Only key down acts; key up returns false, so it is never consumed here.
        return if (wrapper.type == KeyEventType.KeyDown) {
            val code = event.keyCode
            if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The requester may not be attached yet; failures are ignored.
                try {
                    focusRequester.requestFocus()
                } catch (e: Exception) {
                }
                // Consumed even when the focus request failed, so the event goes no further.
                true
            } else if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                onSelect()
                // Enter is treated the same as the D-pad centre key.
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
