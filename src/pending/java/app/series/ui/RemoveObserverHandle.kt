/*
 * Detaches the player lifecycle observer from its owner on disposal, so the observer stops
 * receiving lifecycle events.
 */
package app.series.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.livetv.PlayerLifecycleObserver

class RemoveObserverHandle(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: PlayerLifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
