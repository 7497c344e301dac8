package app.movies

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.livetv.CategoryUiItem
import app.ui.AccentColor
import app.ui.BackgroundColor
import app.ui.SurfaceColor
import app.ui.TextPrimary
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.repository.playlist.MovieSortMode
import com.selnetia.smartifyiptvplayer.R

/**
 * The phone movies screen of MoviesActivity: categories, the movies of the selected one with a
 * search and the sort order, and the chosen movie with play.
 */
@Composable
fun MovieListScreen(
    state: MoviesUiState,
    onCategorySelected: (CategoryUiItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onMovieSelected: (MovieItem?) -> Unit,
    onPlay: (MovieItem) -> Any?,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onSortModeChanged: (MovieSortMode) -> Unit,
) {
    MoviesBrowser(
        categories = state.categories.map { it.id to "${it.name} (${it.count})" },
        selectedCategoryId = state.selectedCategory?.id,
        movies = state.movies,
        searchQuery = state.searchQuery,
        isLoading = state.isLoading,
        selectedMovie = state.selectedMovie,
        onCategorySelected = { id -> state.categories.firstOrNull { it.id == id }?.let(onCategorySelected) },
        onSearchQueryChanged = onSearchQueryChanged,
        onMovieSelected = onMovieSelected,
        onPlay = onPlay,
        onBack = onBack,
        onSortModeChanged = onSortModeChanged,
        extraAction = { TextButton(onClick = onRefresh) { Text(stringResource(R.string.refresh_playlist)) } }
    )
}

/** The list, search, sort and chosen movie both movies forms (phone and TV) show. */
@Composable
internal fun MoviesBrowser(
    categories: List<Pair<String, String>>,
    selectedCategoryId: String?,
    movies: List<MovieItem>,
    searchQuery: String,
    isLoading: Boolean,
    selectedMovie: MovieItem?,
    onCategorySelected: (String) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onMovieSelected: (MovieItem?) -> Unit,
    onPlay: (MovieItem) -> Any?,
    onBack: () -> Unit,
    onSortModeChanged: (MovieSortMode) -> Unit,
    extraAction: @Composable () -> Unit,
) {
    BackHandler { if (selectedMovie != null) onMovieSelected(null) else onBack() }
    Row(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        LazyColumn(modifier = Modifier.weight(0.3f).fillMaxHeight().background(SurfaceColor)) {
            items(categories) { (id, label) ->
                Text(
                    text = label,
                    color = if (id == selectedCategoryId) AccentColor else TextPrimary,
                    modifier = Modifier.fillMaxWidth().clickable { onCategorySelected(id) }.padding(12.dp)
                )
            }
        }
        Column(modifier = Modifier.weight(0.7f).fillMaxHeight().padding(8.dp)) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = onSearchQueryChanged,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.search_movie_hint)) }
            )
            Row {
                TextButton(onClick = { onSortModeChanged(MovieSortMode.NAME) }) { Text(stringResource(R.string.sort_name)) }
                TextButton(onClick = { onSortModeChanged(MovieSortMode.RATING) }) { Text(stringResource(R.string.sort_rating)) }
                TextButton(onClick = { onSortModeChanged(MovieSortMode.NEW_ADDED) }) { Text(stringResource(R.string.sort_recently_added)) }
                extraAction()
            }
            if (isLoading) CircularProgressIndicator(color = AccentColor)
            if (selectedMovie != null) {
                Text(selectedMovie.name, color = AccentColor, modifier = Modifier.padding(8.dp))
                TextButton(onClick = { onPlay(selectedMovie) }) { Text(stringResource(R.string.watch_now)) }
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(movies) { movie ->
                    Text(
                        text = movie.name,
                        color = if (movie == selectedMovie) AccentColor else TextPrimary,
                        modifier = Modifier.fillMaxWidth().clickable { onMovieSelected(movie) }.padding(12.dp)
                    )
                }
            }
        }
    }
}
