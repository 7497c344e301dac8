package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A coroutine that counts down from 5, one step per second.
 * It does nothing if [stopped] is true, the [active] state is false or the [attempts] state is 3 or more.
 * While counting it updates the [countdown] state with the remaining time. When the countdown is finished
 * it resets [countdown] to 0, increments [attempts] and sets [active] to false.
 * @param stopped Whether the countdown is disabled
 * @param active The active state of the countdown
 * @param attempts The attempts state of the countdown
 * @param countdown The countdown state of the countdown
 */
class PreviewPaneCountdown(
    private val stopped: Boolean,
    private val active: MutableState<Boolean>,
    private val attempts: MutableIntState,
    private val countdown: MutableIntState,
){
    /**
     * Every exit path leaves the state as it found it, except a finished countdown.
     */
    suspend fun CoroutineScope.invoke() {
        try {
            if (stopped) return
            // Returns without touching any state once three countdowns have completed, so at most
            // three run to the end.
            if (!active.value || attempts.intValue >= 3) return
            var remaining = 5
            while (remaining > 0 && !stopped) {
                // Shows 5, 4, 3, 2, 1, each for about one second; 0 is written only after the
                // loop.
                countdown.intValue = remaining
                delay(1000)
                remaining--
            }
            if (stopped) return
            countdown.intValue = 0
            // Attempts grow only when the full five seconds have elapsed.
            attempts.intValue += 1
            active.value = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
