/*
 * Serves as a DisposableEffect body. It marks playback as stopped, then attaches a
 * MediaPlayerEventListener built from the shared states, keys and scope to the given player.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer

internal class MediaPlayerEffect(
    private val lastHideRequestTime: MutableLongState,
    private val isPlaying: MutableState<Boolean>,
    private val channelChangeKey: MutableState<Float>,
    private val runOnceKey: Function1<*, *>,
    private val mediaPlayerHolder: Function5<*, *, *, *, *, *>,
    private val scope: CoroutineScope,
    private val surface: MediaPlayer
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        isPlaying.value = false
        surface.setEventListener(MediaPlayerEventListener(lastHideRequestTime, isPlaying, channelChangeKey, runOnceKey, mediaPlayerHolder, scope, surface))
        // Compose calls dispose on this result when the effect leaves composition or its keys
        // change, which hands cleanup of the listener to PlayerListenerRemover.
        return PlayerListenerRemover(surface)
    }
}
