/*
 * Attaches an event listener to a VLC media player when a disposable effect starts and returns the
 * object that tears the player down when the effect ends. The listener and the teardown work on
 * the same player instance. LibVLC is carried here only to be handed to the teardown.
 */
package app.movies

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.livetv2.PlaybackState as PlaybackError
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class VlcPlayerDisposableEffect(
    val player: MediaPlayer,
    val scope: CoroutineScope,
    val position: Long,
    val onPlaying: MutableState<(PlaybackError) -> Unit>,
    val onPaused: MutableState<(Boolean) -> Unit>,
    val onEnded: MutableState<Boolean>,
    val onError: MutableState<(Long, Long) -> Unit>,
    val onBuffering: MutableState<() -> Unit>,
    val onTrackChanged: MutableState<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer) -> Unit>,
    val libVlc: LibVLC
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // The MutableState holders themselves are passed on, not their current values, so a later
        // write to any holder is visible through the reference the listener keeps.
        player.setEventListener(
            PlayerEventListener(
                scope,
                position,
                player,
                onPlaying,
                onPaused,
                onEnded,
                onError,
                onBuffering,
                onTrackChanged
            )
        )

        // Compose calls dispose on this result when the effect's keys change or it leaves
        // composition. That stops and releases both the player and LibVLC.
        return VlcPlayerDisposable(player, libVlc)
    }
}
