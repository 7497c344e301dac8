/*
 * Deletes one movie favorite on the calling thread, which is IO when started from
 * RemoveFavoriteClick. It then switches to the main dispatcher so the callbacks run on the main
 * thread.
 */
package app.movies

import android.content.Context
import app.livetv.CategoryUiItem
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveFavoriteJob(
    private val context: Context,
    private val movie: MovieItem,
    private val favoriteId: Int,
    private val onRemoved: () -> Unit,
    private val uiState: MoviesUiState,
    private val onError: (CategoryUiItem) -> Unit
) {
    suspend fun execute() {
        val favoritesDao = FavoriteDao(context)
        // A positive stream id is used as text, e.g. 4521 becomes "4521". An id of 0 or below
        // falls back to the movie name.
        val streamId = if (movie.streamId > 0) movie.streamId.toString() else movie.name
        favoritesDao.deleteFavorite(favoriteId, streamId, "movie")
        withContext(Dispatchers.Main) {
            NotifyFavoriteRemovedJob(onRemoved, uiState, onError).execute()
        }
    }

    private class NotifyFavoriteRemovedJob(
        private val onRemoved: () -> Unit,
        private val uiState: MoviesUiState,
        private val onError: (CategoryUiItem) -> Unit
    ) {
        fun execute() {
            onRemoved()

            // onRemoved always runs first. onError then gets the selected category, but only when
            // one is set.
            uiState.selectedCategory?.let {
                onError(it)
            }
        }
    }
}
