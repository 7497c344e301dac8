/*
 * Marks the chosen playlist as default on the IO dispatcher, then starts the import job through
 * launchPlaylistImport and suspends until that job completes.
 */
package app.playlist.ui

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importPlaylistCoroutine(
    scope: CoroutineScope,
    repository: PlaylistRepository,
    item: PlaylistItem,
    loading: MutableState<Boolean>,
    playlists: MutableState<List<PlaylistItem>>,
    quota: MutableState<PlaylistQuota?>,
) {
    try {
        withContext(Dispatchers.IO) {
            setDefaultPlaylistCoroutine(repository, item)
        }
        launchPlaylistImport(scope, loading, repository, playlists, quota).join()
    } finally {
        loading.value = false
    }
}
