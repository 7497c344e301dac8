/*
 * Bundles prepared movie data: all movies, movies bucketed by category key in insertion order,
 * menu categories, the selected category with its current movies, and the XC flag.
 */
package app.movies

import app.livetv.CategoryUiItem
import app.livetv.MenuCategory
import com.selnetia.core_data.repository.playlist.MovieItem

data class PreparedMoviesData(
    val allMovies: ArrayList<MovieItem>,
    val bucketsByCategory: LinkedHashMap<String, ArrayList<MovieItem>>,
    val categories: ArrayList<MenuCategory>,
    val selectedCategory: CategoryUiItem,
    val currentMovies: List<MovieItem>,
    val isXcAccount: Boolean
)
