/*
 * Holds one immutable snapshot of the movies TV screen: the category and movie lists, the current
 * selection and its loaded info, search text, loading flags, favourite status and sort order.
 */
package app.tv.movies

import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.repository.playlist.MovieSortMode
import com.selnetia.core_data.xtream.models.VodInfo

data class MoviesTvUiState(
    val categories: List<MovieCategoryTvItem>,
    val movies: List<MovieItem>,
    val selectedCategory: MovieCategoryTvItem?,
    val searchQuery: String,
    val isLoading: Boolean,
    val selectedMovie: MovieItem?,
    val selectedMovieInfo: VodInfo?,
    val isLoadingInfo: Boolean,
    val isXcAccount: Boolean,
    val isFavorite: Boolean,
    val sortMode: MovieSortMode
)
