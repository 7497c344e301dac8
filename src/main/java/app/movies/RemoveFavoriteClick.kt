/*
 * Handles the remove-favorite click. It clears the loading flag, takes the current playlist's id
 * and hands the deletion to RemoveFavoriteJob on the IO dispatcher.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import app.livetv.CategoryUiItem
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RemoveFavoriteClick(
    private val context: Context,
    private val movie: MovieItem,
    private val loadingState: MutableState<Boolean>,
    private val playlistState: MutableState<PlaylistEntity?>,
    private val onRemoved: () -> Unit,
    private val onError: (CategoryUiItem) -> Unit,
    private val uiState: MoviesUiState,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        try {
            loadingState.value = false
            // With no playlist the click stops here. The id is copied out so the background job is
            // unaffected by later state changes.
            val pl = playlistState.value ?: return
            val favoriteId = pl.id
            scope.launch(Dispatchers.IO) {
                RemoveFavoriteJob(
                    context, movie, favoriteId, onRemoved, uiState, onError
                ).execute()
            }
        } catch (e: Exception) {
            // Only the synchronous steps are covered. Failures inside the launched coroutine go to
            // the scope instead.
            e.printStackTrace()
        }
    }
}
