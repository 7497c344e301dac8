/*
 * Counts down to a deadline on the elapsed-realtime clock, publishing the whole seconds left each
 * second and setting the state to Expired at zero.
 */
package app.playlist.tv

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.ceil

private suspend fun CoroutineScope.ImportCountdownCoroutine(
    deadline: Long?,
    countdown: MutableIntState,
    stateHolder: MutableState<ImportState>,
) {
    deadline ?: return
    while (isActive) {
        val remaining = (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        // Rounds up: 1,200 ms left shows 2, so 0 appears only once the deadline is reached.
        val remainingSeconds = ceil(remaining / 1000.0).toInt()
        countdown.intValue = remainingSeconds
        if (remainingSeconds <= 0) {
            stateHolder.value = ImportState.Expired
            break
        }
        delay(1000)
    }
}
