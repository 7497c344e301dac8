/*
 * Loops without end, refreshing the current programme's progress fraction from the wall clock each
 * second. Cancellation surfaces from delay as an exception, so the catch ends the loop.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.delay

suspend fun epgProgressUpdater(epgShort: EpgShort, progress: MutableState<Float>) {
    try {
        while (true) {
            val now = System.currentTimeMillis() / 1000
            val duration = (epgShort.endSeconds - epgShort.startSeconds).toFloat()
            // Example: start 1000, end 2000, now 1250 gives 0.25. Before the start the value
            // clamps to 0, and after the end it clamps to 1.
            val elapsed = (now - epgShort.startSeconds).toFloat()
            // A programme without a positive duration shows no progress
            progress.value = if (duration > 0.0f) (elapsed / duration).coerceIn(0.0f, 1.0f) else 0.0f
            delay(1000L)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
