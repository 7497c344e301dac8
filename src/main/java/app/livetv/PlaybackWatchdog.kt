/*
 * Polls every second while the coroutine is active and switches the shared state from PLAYING to
 * ERROR when VLC reports it is not playing more than 20 seconds after playbackStartClock. Ticks
 * are skipped while buffering, or while playing when allowRetry is false. onStateChange reports
 * the switch, and an exception in a tick is printed without ending the loop.
 */
package app.livetv

import app.livetv2.PlaybackState as PlaybackError

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.videolan.libvlc.MediaPlayer

private suspend fun CoroutineScope.playbackWatchdog(
    allowRetry: Boolean,
    mediaPlayer: MediaPlayer,
    onStateChange: (PlaybackError) -> Unit,
    isBuffering: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    playerState: MutableState<PlaybackError>,
    playbackStartClock: MutableLongState
) {
    while (isActive) {
        try {
            delay(1000)
            if (isBuffering.value || (isPlaying.value && !allowRetry)) continue

            if (playerState.value != PlaybackError.PLAYING) continue
            // playbackStartClock must hold an elapsedRealtime value. Started at 5 000 and checked
            // at 26 000, this gives 21 000, which is past the limit.
            val timeSinceStart = SystemClock.elapsedRealtime() - playbackStartClock.longValue
            val isActuallyPlaying = try {
                mediaPlayer.isPlaying
            } catch (e: Throwable) {
                // A failing isPlaying query counts as playing, so it never triggers an error.
                true
            }
            // Flags an error if the player stopped and more than 20 000 ms passed since the start
            // clock while the state is still PLAYING.
            if (!isActuallyPlaying && timeSinceStart > 20000L) {
                playerState.value = PlaybackError.ERROR
                onStateChange(PlaybackError.ERROR)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
