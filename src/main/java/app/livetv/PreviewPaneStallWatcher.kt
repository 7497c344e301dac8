package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * A coroutine-based watcher that monitors the playback stall state of a video player.
 * Once per second, while the coroutine is active, it checks the elapsed time since the last progress event
 * and, if it exceeds 15 seconds, sets the stalled state to true and the loading state to false.
 * The check is skipped while [stopped] is true or the current media URL is null.
 */
class PreviewPaneStallWatcher(
    private val stopped: Boolean,
    private val currentUrl: MutableState<String?>,
    private val lastProgressTime: MutableLongState,
    private val stalled: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
){
    suspend fun CoroutineScope.invoke() {
        while (isActive) {
            try {
                // The delay comes first, so the first check happens one second after start.
                delay(1000)
                if (stopped) continue
                if (currentUrl.value == null) continue
                // Both values must come from the elapsedRealtime clock, e.g. last progress 10000
                // and now 25001 gives 15001, which counts as stalled.
                val elapsed = SystemClock.elapsedRealtime() - lastProgressTime.longValue
                // Stalled is only ever set to true here; clearing it is left to other code.
                if (elapsed > 15000) {
                    stalled.value = true
                    loading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
