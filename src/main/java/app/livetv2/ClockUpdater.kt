/*
 * Writes the current time in whole seconds, formatted as hour and minute, into the shared text,
 * then waits 10 seconds. The loop ends only when its coroutine is cancelled.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine that updates the clock text every 10 seconds.
 */
internal class ClockUpdater(
    private val timeText: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            timeText.value = (System.currentTimeMillis() / 1000L).formatHourMinute()
            delay(10_000L)
        }
    }
}
