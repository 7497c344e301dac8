/*
 * Seeks 30 seconds back on Left or forward on Right from the position captured at construction,
 * clamped to 0 and duration, and reports every key-down to onInteraction first.
 */
package app.tv.movies

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class SeekKeyHandler(
        val position: Long,
        val duration: Long,
        val onInteraction: () -> Unit,
        val onSeek: (Long) -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        if (keyEvent.type == KeyEventType.KeyDown) {
            onInteraction.invoke()
            val advanceTime: Long
            when (event.keyCode) {
                21 -> {
                    // E.g. position 20000 gives -10000, so onSeek receives 0.
                    advanceTime = position - 30000
                    onSeek.invoke(if (advanceTime < 0L) 0L else advanceTime)
                    return true
                }
                22 -> {
                    advanceTime = position + 30000
                    // E.g. position 590000 with duration 600000 gives 620000, clamped to 600000.
                    onSeek.invoke(if (advanceTime > duration) duration else advanceTime)
                    return true
                }
            }
            return false
        }
        return false
    }
}
