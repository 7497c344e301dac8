/*
 * Body of a disposable effect that connects a libVLC player to the screen. It routes player events
 * into the track and time states, adds a lifecycle observer built on the player, attaches the
 * video layout and starts playback. The returned PlayerDisposer receives the owner, observer and
 * player so the setup can be undone.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

class PlayerAttachEffect(
    private val player: MediaPlayer?,
    private val lifecycleOwner: LifecycleOwner,
    private val videoLayout: VLCVideoLayout,
    private val scope: CoroutineScope,
    private val audioTracksState: MutableState<Boolean>,
    private val subtitleTracksState: MutableState<Boolean>,
    private val timeState: MutableLongState
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope1: DisposableEffectScope): DisposableEffectResult {
        // Attach player
        val mediaPlayer = player ?: return NoOpDisposable()
        mediaPlayer.setEventListener(
            PlayerEventListener(scope, audioTracksState, subtitleTracksState, timeState)
        )
        val lifecycleObserver = StopOnPauseObserver(mediaPlayer)

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // The listener and observer are in place before attaching and play(), so events from the
        // start of playback reach the states.
        mediaPlayer.attachViews(videoLayout, null, false, false)
        mediaPlayer.play()
        return PlayerDisposer(lifecycleOwner, lifecycleObserver, mediaPlayer)
    }
}
