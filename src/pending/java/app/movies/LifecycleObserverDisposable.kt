/*
 * Removes the player lifecycle observer from its owner on dispose, undoing the registration made
 * by VlcPlayerObserverEffect.
 */
package app.movies

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(val lifecycleOwner: LifecycleOwner, val observer: PlayerLifecycleObserver) : DisposableEffectResult {
    override fun dispose() {
        this.lifecycleOwner.lifecycle.removeObserver(this.observer)
    }
}
