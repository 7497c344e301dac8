/*
 * Maps libVLC player events to a playback state, which is mirrored into playerState and reported
 * through onStateChanged. Buffering below 100 percent means loading. Playing or video-output
 * events mean playing and also report the audio and subtitle track lists. Errors or end of stream
 * mean error. Buffering, playing and time events refresh activityTimer with the monotonic clock.
 * Any exception inside, including cancellation during the delay, is printed and not rethrown.
 */
package app.livetv

import app.livetv2.PlaybackState as PlaybackError

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.videolan.libvlc.MediaPlayer

private suspend fun vlcEventHandler2(
    event: MediaPlayer.Event,
    player: MediaPlayer,
    onStateChanged: (PlaybackError) -> Unit,
    onTracksChanged: (List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer) -> Unit,
    isMuted: MutableState<Boolean>,
    activityTimer: MutableLongState,
    playerState: MutableState<PlaybackError>
) {
    try {
        when (event.type) {
            MediaPlayer.Event.Buffering -> {
                activityTimer.longValue = SystemClock.elapsedRealtime()
                // For example, buffering at 42.5 gives LOADING, while 100 gives PLAYING.
                val state = if (event.buffering < 100f) PlaybackError.LOADING else PlaybackError.PLAYING
                playerState.value = state
                onStateChanged(state)
            }
            MediaPlayer.Event.Playing, MediaPlayer.Event.Vout -> {
                // Give the player a moment before reading volume and tracks
                delay(1000L)
                // Volume is restored to 100 only when not muted, so a muted player stays silent.
                if (!isMuted.value) {
                    try { player.setVolume(100) } catch (e: Exception) { e.printStackTrace() }
                }
                activityTimer.longValue = SystemClock.elapsedRealtime()
                playerState.value = PlaybackError.PLAYING
                onStateChanged(PlaybackError.PLAYING)
                // Null track arrays become empty lists, and the current audio and subtitle indexes
                // are passed alongside them.
                val audioTracks = player.audioTracks?.toList() ?: emptyList()
                val spuTracks = player.spuTracks?.toList() ?: emptyList()
                onTracksChanged(audioTracks, spuTracks, player.audioTrack, player.spuTrack, player)
            }
            MediaPlayer.Event.EncounteredError, MediaPlayer.Event.EndReached -> {
                playerState.value = PlaybackError.ERROR
                onStateChanged(PlaybackError.ERROR)
            }
            MediaPlayer.Event.TimeChanged, MediaPlayer.Event.PositionChanged -> {
                activityTimer.longValue = SystemClock.elapsedRealtime()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
