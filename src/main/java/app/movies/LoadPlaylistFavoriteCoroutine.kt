/*
 * Reads from the favorites store, off the main thread, whether the selected movie is a favorite of
 * the current playlist and writes the result into favoriteState; any exception is printed and
 * leaves the state as it was.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.models.PlaylistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPlaylistFavorite(
    viewModel: MoviesUiState,
    playlistState: MutableState<PlaylistEntity?>,
    context: Context,
    favoriteState: MutableState<Boolean>,
) {
    // With no selected movie or no playlist the lookup is skipped and favoriteState keeps its
    // value.
    if (viewModel.selectedMovie != null && playlistState.value != null) {
        try {
            withContext(Dispatchers.IO) {
                val dao = FavoriteDao(context)
                // Favorites are keyed by stream id, or by name when the movie has none.
                val channelIdentifier =
                    if (viewModel.selectedMovie!!.streamId > 0) viewModel.selectedMovie!!.streamId.toString()
                    else viewModel.selectedMovie!!.name
                val isFav = dao.isFavorite(playlistState.value!!.id, channelIdentifier, "movie")
                favoriteState.value = isFav
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
}
