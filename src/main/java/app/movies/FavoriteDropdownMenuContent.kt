/*
 * Builds the dropdown entry that removes a movie from favorites. The item shows the shared
 * remove-favorite label, and tapping it runs a RemoveFavoriteClick, which reads the current
 * playlist and starts the deletion in the background.
 */
package app.movies

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.livetv.CategoryUiItem
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.FavoriteDropdownMenuContent(
    scope: CoroutineScope,
    context: Context,
    movie: MovieItem,
    onRemoved: () -> Unit,
    uiState: MoviesUiState,
    onError: (CategoryUiItem) -> Unit,
    loading: MutableState<Boolean>,
    playlistState: MutableState<PlaylistEntity?>
) {
    // The two MutableState holders are not keys. They are read at click time, so their latest
    // values are used without rebuilding the handler.
    val clickLambda = remember(scope, context, movie, onRemoved, uiState, onError) {
        RemoveFavoriteClick(context, movie, loading, playlistState, onRemoved, onError, uiState, scope)
    }

    DropdownMenuItem(
        text = MovieScreenComposables.removeFavoriteLambda,
        onClick = clickLambda
    )
}
