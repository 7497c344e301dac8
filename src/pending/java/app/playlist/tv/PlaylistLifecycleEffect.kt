/*
 * Keeps a freshly built ResumeReloadObserver attached to the owner's lifecycle, handing it the
 * scope, focus targets, repository and state holders.
 */
package app.playlist.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps a [ResumeReloadObserver] registered on the owner's lifecycle while the effect is active.
 */
@Composable
internal fun PlaylistLifecycleEffect(
  lifecycleOwner: LifecycleOwner,
  scope: CoroutineScope,
  emptyFocusRequester: FocusRequester,
  listFocusRequester: FocusRequester,
  loadingState: MutableState<Boolean>,
  playlistRepository: PlaylistRepository,
  itemsState: MutableState<List<PlaylistItem>>,
  quotaState: MutableState<PlaylistQuota?>,
) {
  // Keyed only on lifecycleOwner, so a new owner disposes the old registration and adds a new
  // observer. New values of the other parameters never reach an observer that is already
  // registered.
  DisposableEffect(lifecycleOwner) {
    val obs = ResumeReloadObserver(
      scope,
      emptyFocusRequester,
      listFocusRequester,
      loadingState,
      playlistRepository,
      itemsState,
      quotaState
    )
    // Lifecycle sends catch-up events to a newly added observer, so an owner that is already
    // resumed still delivers ON_RESUME to it.
    lifecycleOwner.lifecycle.addObserver(obs)
    LifecycleObserverDisposable(
      lifecycleOwner = lifecycleOwner,
      lifecycleObserver = obs
    )
  }
}
