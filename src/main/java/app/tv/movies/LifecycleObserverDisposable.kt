/*
 * On dispose, removes the PlayerLifecycleObserver from the owner's lifecycle so it stops getting
 * lifecycle events.
 */
package app.tv.movies

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
        val lifecycleOwner: LifecycleOwner,
        val observer: PlayerLifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
