/*
 * Toggles whether a series is a favorite for a playlist, on a background coroutine, then tells the
 * view model on the main thread. Favorite items are stored under type "series".
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import androidx.compose.runtime.State
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.series.ui.SeriesUiState

suspend fun SeriesActivity.FavoriteToggleCoroutine(
    context: android.content.Context,
    selected: ChannelItem,
    playlistId: Int,
    state: State<SeriesUiState>
) {
    val favoriteRepository = FavoriteRepository(context)
    // Series without a stream id are stored by name
    val streamId = if (selected.streamId > 0) selected.streamId.toString() else selected.name

    // The branch follows the UI state's favorite flag, not the repository, so a stale flag adds or
    // removes the wrong way.
    if (state.value.isFavorite) {
        favoriteRepository.removeFavorite(playlistId, streamId, "series")
    } else {
        favoriteRepository.addFavorite(playlistId, selected, "series")
    }
    // Callers launch this on Dispatchers.IO, so the view model callback is moved back onto the
    // main thread.
    withContext(Dispatchers.Main) {
        viewModel.onFavoriteStatusChanged()
    }
}
