/*
 * Returned as the result of a DisposableEffect. When the effect leaves composition or its key
 * changes, dispose detaches the observer from the lifecycle.
 */
package app.playlist.tv

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
  private val lifecycleOwner: LifecycleOwner,
  private val lifecycleObserver: ResumeReloadObserver
) : DisposableEffectResult {

  override fun dispose() {
    lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
  }
}
