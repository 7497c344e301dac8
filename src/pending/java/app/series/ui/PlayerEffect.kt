/*
 * A DisposableEffect body that wires a VLC media player to Compose state. On entry it installs an
 * event listener built from the scope, media id, player and the position, duration, buffering,
 * error, subtitle and track states. It returns a ReleasePlayerHandle holding the player and
 * LibVLC, which Compose disposes when the effect leaves composition.
 */
package app.series.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class PlayerEffect(
    val mediaPlayer: MediaPlayer,
    val scope: CoroutineScope,
    val mediaId: Long,
    val positionState: androidx.compose.runtime.MutableState<Long>,
    val durationState: androidx.compose.runtime.MutableState<Long>,
    val bufferingState: androidx.compose.runtime.MutableState<Float>,
    val errorState: androidx.compose.runtime.MutableState<Boolean>,
    val subtitleState: androidx.compose.runtime.MutableState<String?>,
    val trackState: androidx.compose.runtime.MutableState<String?>,
    val libVlc: LibVLC
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        // setEventListener keeps one listener per player, so rerunning the effect replaces the
        // earlier listener rather than adding another.
        mediaPlayer.setEventListener(
            VlcPlayerEventListener(
                scope,
                mediaId,
                mediaPlayer,
                positionState,
                durationState,
                bufferingState,
                errorState,
                subtitleState,
                trackState
            )
        )
        return ReleasePlayerHandle(mediaPlayer, libVlc)
    }
}
