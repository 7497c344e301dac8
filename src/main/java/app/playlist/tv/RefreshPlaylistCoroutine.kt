/*
 * Reloads the playlist rows and quota off the main thread and publishes them to Compose state
 * while a loading flag is raised. Once loading ends and a short pause has passed, it moves focus
 * to the list, or to the empty-state target when no rows came back.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class RefreshPlaylistCoroutine(
  private val navEmpty: FocusRequester,
  private val scope: FocusRequester,
  private val loadingState: MutableState<Boolean>,
  private val playlistRepository: PlaylistRepository,
  private val itemsState: MutableState<List<PlaylistItem>>,
  private val quotaState: MutableState<PlaylistQuota?>
) {

  internal suspend fun run() {
    loadingState.value = true
    try {
      // The repository reads run on Dispatchers.IO, and the state assignments below resume on the
      // caller's context.
      val (items, quota) = withContext(Dispatchers.IO) {
        PlaylistSnapshotCoroutine(playlistRepository).run()
      }
      itemsState.value = items
      quotaState.value = quota
    } finally {
      loadingState.value = false
    }
    delay(400L)
    // Focus the empty-state target when nothing was loaded, the list otherwise.
    if (itemsState.value.isEmpty()) {
      navEmpty.requestFocus()
    } else {
      scope.requestFocus()
    }
  }
}
