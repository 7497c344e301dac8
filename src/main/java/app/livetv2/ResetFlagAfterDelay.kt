package app.livetv2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Clears [flag] after 10 seconds if it is set and none of the other states is set.
 */
class ResetFlagAfterDelay(
    private val flag: MutableState<Boolean>,
    private val dragging: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>,
    private val sheetOpen: MutableState<Boolean>,
    private val dialogOpen: MutableState<Boolean>,
) {
    suspend fun run() {
        // Only checked before the wait; changes during the 10 seconds don't stop the reset unless
        // the coroutine is cancelled.
        if (flag.value && !dragging.value && !menuOpen.value && !sheetOpen.value && !dialogOpen.value) {
            delay(10_000)
            flag.value = false
        }
    }
}
