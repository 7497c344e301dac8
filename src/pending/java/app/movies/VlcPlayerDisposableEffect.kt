package app.movies

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class VlcPlayerDisposableEffect(
    val player: MediaPlayer,
    val scope: CoroutineScope,
    val position: Long,
    val onPlaying: MutableState<Boolean>,
    val onPaused: MutableState<Boolean>,
    val onEnded: MutableState<Boolean>,
    val onError: MutableState<Boolean>,
    val onBuffering: MutableState<Boolean>,
    val onTrackChanged: MutableState<Boolean>,
    val libVlc: LibVLC
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // Each run of this effect installs a fresh listener on the player.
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

        // Disposal stops and releases both player and LibVLC, so neither can be reused after this
        // effect leaves composition.
        return VlcPlayerDisposable(player, libVlc)
    }
}
