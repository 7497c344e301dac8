/*
 * Reloads all playlists and the playlist quota off the main thread and publishes both to Compose
 * state. The loading flag stays raised for the whole call.
 */
package app.playlist.ui

import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun playlistRefreshCoroutine(
    loadingState: MutableState<Boolean>,
    repository: PlaylistRepository,
    playlistsState: MutableState<List<PlaylistItem>>,
    quotaState: MutableState<PlaylistQuota?>
) {
    playlistRefreshSetLoading(loadingState, true)
    try {
        val pair = withContext(Dispatchers.IO) {
            val p = repository.loadAll()
            Pair(p, repository.getPlaylistQuota())
        }
        // Reached only if both repository calls succeed. On an exception neither state changes and
        // the exception propagates, but finally still clears the loading flag.
        playlistsState.value = pair.first
        quotaState.value = pair.second
    } finally {
        playlistRefreshSetLoading(loadingState, false)
    }
}
