/*
 * Recomputes one programme's progress each second and passes it to progressState. The progress is
 * elapsed seconds over duration, clamped to 0..1. The loop ends only when its coroutine is
 * cancelled.
 */
package app.livetv2

import com.selnetia.core_data.xtream.models.EpgShort
import d1.b2_2
import kotlinx.coroutines.delay

internal suspend fun runEpgProgress(
    epg: EpgShort,
    progressState: b2_2,
) {
    while (true) {
        val now = System.currentTimeMillis() / 1000
        val duration = (epg.endSeconds - epg.startSeconds).toFloat()
        val elapsed = (now - epg.startSeconds).toFloat()
        // Example: start 1000, end 2800 and now 1900 give 900/1800 = 0.5. A zero or negative
        // duration gives 0 and avoids dividing by zero.
        val value = if (duration > 0f) {
            (elapsed / duration).coerceIn(0f, 1f)
        } else {
            0f
        }
        progressState.d(value)
        delay(1_000L)
    }
}
