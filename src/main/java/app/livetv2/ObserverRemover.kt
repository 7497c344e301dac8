package app.livetv2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the lifecycle observer from its owner when the effect is disposed.
 */
internal class ObserverRemover(
    private val owner: LifecycleOwner,
    private val observer: ActivityFinishObserver
) : DisposableEffectResult {

    override fun dispose() {
        // Without this the owner keeps holding the observer after the effect leaves.
        owner.lifecycle.removeObserver(observer)
    }
}
