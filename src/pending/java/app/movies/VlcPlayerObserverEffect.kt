/*
 * Registers a PlayerLifecycleObserver for the VLC player with the given lifecycle owner when a
 * disposable effect starts, and undoes that registration when the effect is disposed.
 */
package app.movies

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class VlcPlayerObserverEffect(
    val lifecycleOwner: LifecycleOwner,
    val activity: Activity,
    val player: MediaPlayer,
    val libVlc: LibVLC,
    val errorState: MutableState<Boolean>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // Each run of the effect builds a fresh observer from the activity, player, LibVLC, error
        // state and the constant 1.
        val lifecycleObserver = PlayerLifecycleObserver(
            activity,
            player,
            libVlc,
            errorState,
            1
        )
        this.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // The returned disposable holds this same observer instance, so removal on dispose targets
        // exactly the one added here.
        return LifecycleObserverDisposable(lifecycleOwner, lifecycleObserver)
    }
}
