package app.tv.movies

import androidx.compose.runtime.Composable
import app.movies.MoviesBrowser
import app.ui.AppTheme
import app.ui.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.repository.playlist.MovieSortMode
import com.selnetia.smartifyiptvplayer.R

/**
 * The TV movies screen of MoviesActivity: the phone screen's categories, search, sort and chosen
 * movie, reached with the D-pad, with the favourite toggle of the chosen movie; [title] is the
 * screen's language.
 */
@Composable
fun MoviesTvScreen(
    uiState: MoviesTvUiState,
    title: String,
    onCategorySelected: (MovieCategoryTvItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onMovieSelected: (MovieItem?) -> Unit,
    onSortModeChanged: (MovieSortMode) -> Unit,
    onFavoriteToggle: (MovieItem) -> Any?,
    onPlay: (MovieItem) -> Unit,
    onBack: () -> Unit,
) {
    AppTheme(title) {
        MoviesBrowser(
            categories = uiState.categories.map { it.categoryId to "${it.categoryName} (${it.count})" },
            selectedCategoryId = uiState.selectedCategory?.categoryId,
            movies = uiState.movies,
            searchQuery = uiState.searchQuery,
            isLoading = uiState.isLoading,
            selectedMovie = uiState.selectedMovie,
            onCategorySelected = { id -> uiState.categories.firstOrNull { it.categoryId == id }?.let(onCategorySelected) },
            onSearchQueryChanged = onSearchQueryChanged,
            onMovieSelected = onMovieSelected,
            onPlay = onPlay,
            onBack = onBack,
            onSortModeChanged = onSortModeChanged,
            extraAction = {
                val movie = uiState.selectedMovie
                if (movie != null) {
                    TextButton(
                        text = stringResource(if (uiState.isFavorite) R.string.favorites_remove else R.string.content_desc_favorite),
                        onClick = { onFavoriteToggle(movie) },
                        modifier = Modifier
                    )
                }
            }
        )
    }
}
