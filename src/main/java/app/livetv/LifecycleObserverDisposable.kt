/*
 * DisposableEffect result that removes the given observer from the owner's lifecycle when the
 * effect is disposed.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleEventObserver
): DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }

}
