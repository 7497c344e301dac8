/*
 * Serves as a disposable-effect body that registers a playlist lifecycle observer on the given
 * owner's lifecycle. It then returns a disposable built from that owner and observer. The observer
 * gets the coroutine scope, the repository and the loading, pending and error state holders passed
 * to this class.
 */
package app.playlist.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope

class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val coroutineScope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val playlistRepository: PlaylistRepository,
    private val pendingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    public override fun invoke(
        scope: DisposableEffectScope,
    ): DisposableEffectResult {
        // A new observer is built on every invocation, so each time the effect runs, a separate
        // instance is registered.
        val observer = PlaylistLifecycleObserver(
            this.coroutineScope,
            this.loadingState,
            this.playlistRepository,
            this.pendingState,
            this.errorState)
        this.lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposable(this.lifecycleOwner, observer)
    }
}
