/*
 * Holds two small callback objects for Compose state. PlayerLifecycleHandler can serve as a
 * DisposableEffect body: it returns a PlayerReleaser built from its player, LibVLC instance and
 * destroyed flag, and that object becomes the effect's dispose result. TokenReceivedHandler
 * updates three states from a single string.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

internal class PlayerLifecycleHandler(
    private val destroyed: MutableState<Boolean>,
    private val player: MediaPlayer,
    private val libVlc: LibVLC
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * A new PlayerReleaser is built on each call, and the effect scope is not read.
     */
    override fun invoke(dispose: DisposableEffectScope): DisposableEffectResult {
        return PlayerReleaser(player, libVlc, destroyed)
    }
}

// Stores a received token and switches from the waiting state to the received state.
internal class TokenReceivedHandler(
    private val token: MutableState<String>,
    private val waiting: MutableState<Boolean>,
    private val received: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        token.value = value
        waiting.value = false
        received.value = true
    }
}
