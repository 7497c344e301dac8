/*
 * Effect body that builds a ResumeObserver from the three shared boolean states, registers it on
 * the owner's lifecycle, and returns an ObserverDisposable holding that same owner and observer
 * instance for the dispose step.
 */
package app.tv.movies

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverEffect2(
        val lifecycleOwner: LifecycleOwner,
        val observerState: MutableState<Boolean>,
        val stateA: MutableState<Boolean>,
        val stateB: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val observer = ResumeObserver(observerState, stateA, stateB)
        lifecycleOwner.lifecycle.addObserver(observer)
        return ObserverDisposable(lifecycleOwner, observer)
    }
}
