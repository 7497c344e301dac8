/*
 * Interprets one VLC player event against loading and playing flags and three timing values shared
 * with the caller. The event is fixed at construction, so each event needs its own instance before
 * onEvent is called. Start, buffering and time events refresh eventTimer from the monotonic
 * elapsed-realtime clock. Time events also save the last player position with its wall time. A
 * later time event compares against that saved pair to catch a player clock that leaps far ahead
 * of real time while a length-0 stream is still loading, and then marks it as playing.
 */
package app.livetv2

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer

class VlcHealthMonitor(
    private val event: MediaPlayer.Event?,
    private val player: org.videolan.libvlc.MediaPlayer,
    private val isLoading: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val eventTimer: MutableLongState,
    private val lastPlayerTime: MutableLongState,
    private val lastWallTime: MutableLongState,
) {

    fun onEvent() {

        // A null event matches no branch, and any event type not listed is ignored.
        when (event?.type) {

            MediaPlayer.Event.Playing,
            MediaPlayer.Event.Vout,
                -> {
                isLoading.value = true
                isPlaying.value = false
                eventTimer.longValue = SystemClock.elapsedRealtime()
            }

            MediaPlayer.Event.Buffering -> {
                eventTimer.longValue = SystemClock.elapsedRealtime()
            }

            MediaPlayer.Event.TimeChanged -> {

                // An exception from either getter becomes -1, which the checks below treat as an
                // unavailable reading.
                val playerTime =
                    try { player.time } catch (e: Exception) { -1L }

                val mediaLength =
                    try { player.length } catch (e: Exception) { -1L }

                val wallTime =
                    SystemClock.elapsedRealtime()

                // Example: last position 5000 at wall 100000, now 25000 at wall 101000. That gives
                // playerDelta 20000 against wallDelta 1000, and since 20000 > 11000 the flags
                // flip.
                if (
                    isLoading.value &&
                    !isPlaying.value &&
                    mediaLength == 0L &&
                    playerTime >= 0L &&
                    lastPlayerTime.longValue >= 0L &&
                    lastWallTime.longValue > 0L
                ) {
                    val playerDelta = playerTime - lastPlayerTime.longValue
                    val wallDelta = wallTime - lastWallTime.longValue

                    if (playerDelta > wallDelta + 10_000L) {
                        Log.w(
                            TAG,
                            "PREVIEW LIVE TIME DISCONTINUITY " +
                                "previous=${lastPlayerTime.longValue} current=$playerTime " +
                                "playerDelta=$playerDelta wallDelta=$wallDelta"
                        )
                        isPlaying.value = true
                        isLoading.value = false
                    }
                }

                // Only valid readings replace the baseline, so a failed read keeps the previous
                // pair.
                if (playerTime >= 0L) {
                    lastPlayerTime.longValue = playerTime
                    lastWallTime.longValue = wallTime
                }
                eventTimer.longValue = wallTime
            }

            MediaPlayer.Event.EncounteredError,
            MediaPlayer.Event.EndReached,
                -> {
                isPlaying.value = true
                isLoading.value = false
            }
        }
    }

    companion object {
        private const val TAG = "SMARTIFY_VLC_HEALTH"
    }
}
