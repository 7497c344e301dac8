/*
 * Writes epoch seconds into nowState every 10 seconds until the coroutine is cancelled. With
 * keepTicking false, it returns at once.
 */
package app.livetv2

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

private suspend fun timeTicker(
    keepTicking: Boolean,
    nowState: MutableLongState
) {
    while (true) {
        if (keepTicking) {
            nowState.longValue = System.currentTimeMillis() / 1000
            delay(10000)
            continue
        } else {
            return
        }
    }
}
