/*
 * Wraps the view model's default-playlist lookup as a suspend block so it can be passed to
 * withContext.
 */
package app.home2

import com.selnetia.core_data.repository.playlist.PlaylistItem
import kotlinx.coroutines.CoroutineScope

class LoadDefaultPlaylistFetch(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> PlaylistItem? {
    override suspend fun invoke(scope: CoroutineScope): PlaylistItem? = viewModel.findDefaultPlaylist()
}
