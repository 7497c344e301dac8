/*
 * Turns one libVLC MediaPlayer event into calls on the caller's state callbacks, and is built anew
 * for each event. Playing and video-output events mark playback as playing, apply a pending start
 * position, and publish the current audio and subtitle tracks with their selected ids. Pause, stop
 * and end report not playing, and end also fires onEndReached. Time changes report position and
 * length.
 */
package app.tv.series

import app.livetv2.PlaybackState

import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer

class VlcPlayerEventHandler(
    private val event: MediaPlayer.Event,
    private val seekTime: Long,
    private val player: MediaPlayer,
    private val onStateChange: MutableState<(PlaybackState) -> Unit>,
    private val onPlayingChange: MutableState<(Boolean) -> Unit>,
    private val seekApplied: MutableState<Boolean>,
    private val onTracksChange: MutableState<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int?, Int?, MediaPlayer?) -> Unit>,
    private val onTimeChange: MutableState<(Long, Long) -> Unit>,
    private val onEndReached: MutableState<() -> Unit>
) {
    suspend operator fun invoke() {
        // VLC event codes: 259 Buffering, 260 Playing, 261 Paused, 262 Stopped,
        // 265 EndReached, 266 EncounteredError, 267 TimeChanged, 274 Vout.
        when (event.type) {
            259 -> {
                // Buffering is a percentage: 100 or more counts as playing, so 57.3 yields
                // LOADING.
                val state = if (event.buffering >= 100f) {
                    PlaybackState.PLAYING
                } else {
                    PlaybackState.LOADING
                }
                onStateChange.value(state)
            }
            260, 274 -> {
                onStateChange.value(PlaybackState.PLAYING)
                onPlayingChange.value(true)
                // The seek runs only on the first Playing or Vout event while seekApplied is still
                // false. A seekTime of 0 or below never seeks.
                if (!seekApplied.value && seekTime > 0) {
                    player.setTime(seekTime)
                    seekApplied.value = true
                }
                // A null track array becomes an empty list, so onTracksChange always receives
                // lists even before the player knows its tracks.
                val audioTracks = player.audioTracks?.toList() ?: emptyList()
                val subtitleTracks = player.spuTracks?.toList() ?: emptyList()
                onTracksChange.value(audioTracks, subtitleTracks, player.audioTrack, player.spuTrack, player)
            }
            261, 262 -> onPlayingChange.value(false)
            265 -> {
                onPlayingChange.value(false)
                onEndReached.value()
            }
            // An error changes only the state; the playing flag keeps its last value.
            266 -> onStateChange.value(PlaybackState.ERROR)
            // Position and length are read from the player when the handler runs, not carried by
            // the event.
            267 -> onTimeChange.value(player.time, player.length)
        }
    }
}
