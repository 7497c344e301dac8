/*
 * When the effect runs, it builds a PlayerLifecycleObserver from the activity, media player,
 * LibVLC instance and two state holders and registers it on the owner's lifecycle. The returned
 * LifecycleObserverRemover holds the same owner and observer, so disposing the effect can
 * unregister it. Each invocation creates and adds a new observer.
 */
package app.livetv

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class PlayerDisposableEffect(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val activity: Activity,
    private val mediaPlayer: MediaPlayer,
    private val libVlc: LibVLC,
    private val visibleState: MutableState<Boolean>,
    private val focusState: MutableState<Boolean>
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = PlayerLifecycleObserver(
            activity = activity,
            mediaPlayer = mediaPlayer,
            libVlc = libVlc,
            visibleState = visibleState,
            focusState = focusState
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverRemover(lifecycleOwner, observer)
    }
}
