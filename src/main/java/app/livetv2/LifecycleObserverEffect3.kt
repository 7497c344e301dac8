/*
 * Serves as a DisposableEffect body: it registers an ActivityFinishObserver built from the context
 * on the owner's lifecycle. It returns an ObserverRemover that holds the same owner and observer
 * instance for when the effect is disposed.
 */
package app.livetv2

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverEffect3(
    val lifecycleOwner: LifecycleOwner,
    val context: Context
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(msg: DisposableEffectScope): DisposableEffectResult {
        val observer = ActivityFinishObserver(context)
        lifecycleOwner.lifecycle.addObserver(observer)
        return ObserverRemover(lifecycleOwner, observer)
    }
}
