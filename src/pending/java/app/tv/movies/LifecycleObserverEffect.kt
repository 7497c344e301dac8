/*
 * Body of a DisposableEffect that registers a PlayerLifecycleObserver, built from the context and
 * player state, on the owner's lifecycle.
 */
package app.tv.movies

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.player.lifecycle.PlayerController

private class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val player: MutableState<PlayerController?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = PlayerLifecycleObserver(context, player)
        lifecycleOwner.lifecycle.addObserver(observer)
        // A new observer is created each time the effect runs; the returned
        // LifecycleObserverDisposable holds both the owner and that observer.
        return LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
