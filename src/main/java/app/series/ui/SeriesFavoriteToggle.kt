/*
 * Refreshes a series' favorite flag from the repository on the IO dispatcher, suspending the
 * caller until the state holds the new value.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SeriesFavoriteToggle(
    item: ChannelItem?,
    playlistId: Int,
    favoriteRepository: FavoriteRepository,
    favoriteState: MutableState<Boolean>
) {
    // With no item, or a playlistId of -1, the state is left unchanged.
    if (item == null || playlistId == -1) return
    withContext(Dispatchers.IO) {
        FavoriteStateLoader(playlistId, item, favoriteRepository, favoriteState)
    }
}
