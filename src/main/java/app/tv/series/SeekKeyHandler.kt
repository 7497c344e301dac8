/*
 * Turns D-pad left and right key-downs into 30-second seeks from the stored position, clamped to 0
 * and duration, after first calling onUserInteraction.
 */
package app.tv.series

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class SeekKeyHandler(
    val position: Long,
    val duration: Long,
    val onUserInteraction: () -> Unit,
    val onSeek: (Long) -> Unit,
) : Function1<KeyEvent, Boolean> {

    override fun invoke(p1: KeyEvent): Boolean {

        val androidKeyEvent = p1.nativeKeyEvent
        var handled = false

        if (p1.type != KeyEventType.KeyDown) {
            return handled
        }
        // Every key-down counts as interaction, including keys that are not handled below and so
        // return false.
        onUserInteraction()

        // seeks by 30 seconds, clamped to the media bounds
        when (androidKeyEvent.keyCode) {
            21 -> { // D-pad left
                // Example: position 20000 gives -10000, which seeks to 0.
                val seekBackPosition = position - 30000
                onSeek(if (seekBackPosition < 0) 0L else seekBackPosition)
                handled = true
            }

            22 -> { // D-pad right
                // Example: position 80000 with duration 100000 gives 110000, so the seek goes to
                // 100000.
                val seekForwardPosition =
                    position + 30000
                onSeek(if (seekForwardPosition > duration) duration else seekForwardPosition)
                handled = true
            }
        }

        return handled
    }
}
