/*
 * Recomputes a programme's aired fraction from the wall clock into shared float state every ten
 * seconds, looping until its coroutine is cancelled.
 */
package app.livetv2

import androidx.compose.runtime.MutableFloatState
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EpgProgressUpdater(
    private val epg:
        EpgShort,
    private val progress: MutableFloatState,
) {

    suspend fun invoke(scope: CoroutineScope) {

        while (true) {

            val now = System.currentTimeMillis() / 1000

            val total =
                (epg.endSeconds - epg.startSeconds).toFloat()

            val elapsed =
                (now - epg.startSeconds).toFloat()

            // Start 1000, end 4600 and now 1900 give 900/3600 = 0.25; values outside the slot
            // clamp to 0 or 1, and a zero or negative span gives 0.
            progress.floatValue =
                if (total > 0f)
                    (
                            elapsed / total
                            )
                            .coerceIn(
                                0f,
                                1f
                            )
                else 0f

            delay(10_000)

        }

    }
}
