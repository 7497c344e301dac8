/*
 * Click handler for one movie tile: records its index, stream id, database id and the current
 * category's id in shared state, then either opens the movie or defers it behind a parental check.
 */
package app.tv.movies

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem

class MovieClickAction(
        val movie: MovieItem,
        val index: Int,
        val onMovieSelected: (MovieItem) -> Unit,
        val rowState: MoviesTvUiState,
        val selectedIndex: MutableIntState,
        val selectedStreamId: MutableIntState,
        val selectedDbId: MutableIntState,
        val selectedTitle: MutableState<String?>,
        val playlistState: MutableState<PlaylistEntity?>,
        val pendingMovie: MutableState<MovieItem?>,
        val showParentalDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.intValue = index
        selectedStreamId.intValue = movie.streamId
        selectedDbId.intValue = movie.dbId
        val selectedCategory: MovieCategoryTvItem? = rowState.selectedCategory
        // Stores the selected category's categoryId into selectedTitle, or null when no category
        // is selected.
        selectedTitle.value = if (selectedCategory != null) selectedCategory.categoryId else null
        // Opens directly unless the movie is adult and the playlist has parental lock on; a null
        // playlist counts as lock off, and a deferred movie waits in pendingMovie while the dialog
        // shows.
        if (!movie.isAdult || !(playlistState.value?.parentalLockEnabled ?: false)) {
            onMovieSelected.invoke(movie)
        } else {
            pendingMovie.value = movie
            showParentalDialog.value = true
        }
    }
}
