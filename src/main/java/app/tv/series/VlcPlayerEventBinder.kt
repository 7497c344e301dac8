/*
 * Works as a DisposableEffect body for a libVLC MediaPlayer. It installs one event listener that
 * wraps each event in a new VlcPlayerEventHandler, and it returns a PlayerDisposer built from the
 * player and libVlc as the effect's disposal result. The callbacks sit in MutableState wrappers,
 * and each handler reads their values only when it runs, so a callback replaced after setup is the
 * one that gets called.
 */
package app.tv.series

import app.livetv2.PlaybackState

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class VlcPlayerEventBinder(
    private val player: MediaPlayer,
    private val scope: CoroutineScope,
    private val startTime: Long,
    private val onStateChange: MutableState<(PlaybackState) -> Unit>,
    private val onPlayingChange: MutableState<(Boolean) -> Unit>,
    private val seekApplied: MutableState<Boolean>,
    private val onTracksChange: MutableState<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int?, Int?, MediaPlayer?) -> Unit>,
    private val onTimeChange: MutableState<(Long, Long) -> Unit>,
    private val onEndReached: MutableState<() -> Unit>,
    private val libVlc: LibVLC
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val scope = scope
        val startTime = startTime
        val player = player
        val onStateChange = onStateChange
        val onPlayingChange = onPlayingChange
        val seekApplied = seekApplied
        val onTracksChange = onTracksChange
        val onTimeChange = onTimeChange
        val onEndReached = onEndReached
        val listener = MediaPlayer.EventListener { event ->
            scope.launch(Dispatchers.Main.immediate) {
                // startTime becomes the handler's seekTime. Every handler shares the same
                // seekApplied state, so the start seek happens at most once across all events.
                VlcPlayerEventHandler(event, startTime, player, onStateChange, onPlayingChange, seekApplied, onTracksChange, onTimeChange, onEndReached)()
            }
        }
        player.setEventListener(listener)
        return PlayerDisposer(player, libVlc)
    }
}
