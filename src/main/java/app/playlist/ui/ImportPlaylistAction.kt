/*
 * Click handler object that raises the shared importing flag and launches importPlaylistCoroutine
 * in the given scope. It hands over the repository, the selected item, and the playlist and quota
 * states for that coroutine to update. The flag is raised here and cleared by the coroutine's
 * finally block, so the two must stay paired.
 */
package app.playlist.ui

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImportPlaylistAction(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val importing: MutableState<Boolean>,
    private val repository: PlaylistRepository,
    private val item: PlaylistItem,
    private val playlists: MutableState<List<PlaylistItem>>,
    private val quota: MutableState<PlaylistQuota?>,
) : () -> Unit {
    override fun invoke() {
        if (!enabled) {
            // Set synchronously before launch so the loading state shows before the coroutine
            // first runs.
            importing.value = true
            scope.launch {
                importPlaylistCoroutine(
                    scope = scope,
                    repository = repository,
                    item = item,
                    loading = importing,
                    playlists = playlists,
                    quota = quota,
                )
            }
        }
    }
}
