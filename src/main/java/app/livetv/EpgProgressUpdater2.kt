package app.livetv

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.delay

/**
 * Periodically updates the progress fraction of a currently playing EPG entry.
 *
 * It computes the elapsed fraction between the programme's start and end
 * timestamps and clamps the result to the range [0, 1].  The loop updates once
 * per second and exits automatically when the coroutine is cancelled.
 *
 * @param nowPlaying the EPG entry currently in progress.
 * @param progressMap the state into which the progress fraction is stored.
 */
suspend fun EpgProgressUpdater2(
    nowPlaying: EpgShort,
    progressMap: MutableState<Float>,
) {
    // Runs until cancelled; delay throws on cancellation.
    while (true) {
        val nowSeconds = System.currentTimeMillis() / 1000
        // Example: start 1000, end 4600, now 2800 gives 1800 / 3600 = 0.5.
        val duration = (nowPlaying.endSeconds - nowPlaying.startSeconds).toFloat()
        val progress =
            if (duration > 0f) {
            ((nowSeconds - nowPlaying.startSeconds).toFloat() / duration).coerceIn(0f, 1f)
        } else {
            // A zero or negative duration yields 0 instead of dividing by it.
            0f
        }
            progressMap.value = progress
        delay(1_000)
    }
}
