package app.account

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val onDispose: () -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Each run adds a new observer to the owner's current lifecycle and returns it, with the
     * owner, inside the dispose result.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = OnEventObserver(onDispose)
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        return ObserverRemover(lifecycleOwner, observer)
    }
}
