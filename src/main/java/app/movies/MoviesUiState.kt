/*
 * Holds an immutable snapshot of the movie screen. The defaults give the starting state: empty
 * lists, no selection or details, an empty query, loading set to true, and sorting by name.
 */
package app.movies

import app.livetv.CategoryUiItem
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.repository.playlist.MovieSortMode
import com.selnetia.core_data.xtream.models.VodInfo

data class MoviesUiState(
    val categories: List<CategoryUiItem> = emptyList(),
    val movies: List<MovieItem> = emptyList(),
    val selectedCategory: CategoryUiItem? = null,
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val selectedMovie: MovieItem? = null,
    val selectedMovieInfo: VodInfo? = null,
    val isLoadingInfo: Boolean = false,
    val isXcAccount: Boolean = false,
    val sortMode: MovieSortMode = MovieSortMode.NAME,
)
