/*
 * Handles one libVLC MediaPlayer event inside a coroutine by matching its integer type and calling
 * callbacks held in MutableStates. Because the callbacks sit in MutableStates, their current
 * values are read when the event is handled. Besides reporting state and the playing flag, it
 * applies a one-time resume seek, reports progress, signals the end, and after two event types
 * publishes the audio and subtitle track lists. Exceptions are printed and swallowed.
 */
package app.movies

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer

class VlcEventHandler(
    val event: MediaPlayer.Event,
    val seekPosition: Long,
    val player: MediaPlayer,
    val onState: MutableState<(PlaybackError) -> Unit>,
    val onPlaying: MutableState<(Boolean) -> Unit>,
    val hasSeeked: MutableState<Boolean>,
    val onProgress: MutableState<(Long, Long) -> Unit>,
    val onEnd: MutableState<() -> Unit>,
    val onTrackList: MutableState<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer) -> Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Types not listed here fall through without any callback.
            val type = event.type
            when (type) {
                258 -> onState.value(PlaybackError.LOADING)
                259 -> {
                    // Buffering below 100, for example 45.5, reports LOADING; only 100 or more
                    // reports PLAYING.
                    if (event.buffering >= 100f) {
                        onState.value(PlaybackError.PLAYING)
                    } else {
                        onState.value(PlaybackError.LOADING)
                    }
                }

                260 -> {
                    onState.value(PlaybackError.PLAYING)
                    onPlaying.value(true)
                    // hasSeeked is shared across events, so the seek to seekPosition happens at
                    // most once until the flag is reset, even if this type arrives again. A
                    // seekPosition of 0 never seeks.
                    if (!hasSeeked.value && seekPosition > 0L) {
                        player.setTime(seekPosition)
                        hasSeeked.value = true
                    }
                }

                261 -> {
                    onPlaying.value(false)
                }

                262 -> {
                    onPlaying.value(false)
                }

                265 -> {
                    onPlaying.value(false)
                    onEnd.value()
                }

                266 -> {
                    onState.value(PlaybackError.ERROR)
                }

                267 -> {
                    // Position and length are read from the player when the event is handled, not
                    // taken from the event.
                    val position = player.getTime()
                    val duration = player.getLength()
                    onProgress.value(position, duration)
                }

                274 -> {
                    if (event.voutCount > 0) {
                        onState.value(PlaybackError.PLAYING)
                    }
                }
            }

            val trackType = event.type
            // The track lists are published after the same two types that can report PLAYING. Null
            // track arrays become empty lists.
            if (trackType == 260 || trackType == 274) {
                onTrackList.value(
                    player.audioTracks?.toList().orEmpty(),
                    player.spuTracks?.toList().orEmpty(),
                    player.getAudioTrack(),
                    player.getSpuTrack(),
                    player,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
