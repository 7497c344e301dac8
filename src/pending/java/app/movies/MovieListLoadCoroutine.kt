/*
 * Loads the movies for the selected category of the current playlist and publishes them to
 * channelsState. The outer load runs the inner loader on the IO dispatcher only when a category is
 * selected and the playlist is not -1. Any exception is printed and not rethrown. Because
 * channelsState is assigned last, a failed load leaves the previous list in place.
 */
package app.movies

import android.content.Context
import app.livetv.MenuCategory
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MovieListLoadCoroutine(
    private val context: Context,
    private val playlistState: MutableIntState,
    private val selectedCategoryState: MutableState<MenuCategory?>,
    private val channelsState: MutableState<List<ChannelItem>>,
) {
    suspend fun load() {
        try {
            // Both guards are needed: the inner loader force-unwraps the selected category and
            // queries by playlist id.
            if (selectedCategoryState.value != null && playlistState.intValue != -1) {
                withContext(Dispatchers.IO) {
                    MovieListLoader(context, playlistState, selectedCategoryState, channelsState).load()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class MovieListLoader(
        private val context: Context,
        private val playlistState: MutableIntState,
        private val selectedCategoryState: MutableState<MenuCategory?>,
        private val channelsState: MutableState<List<ChannelItem>>,
    ) {
        suspend fun load() {
            val movieDao = MovieDao(context)
            val favoriteDao = FavoriteDao(context)

            // The category id picks the query. "ALL" returns every movie of the playlist, "FAV"
            // returns the playlist's favourites with details, and any other id returns only that
            // category's movies.
            val movies = when (selectedCategoryState.value!!.categoryId) {
                "ALL" -> movieDao.getMoviesByPlaylist(playlistState.intValue).map {
                    // A null database id becomes 0, and an integer isAdult of 1 becomes true while
                    // any other value becomes false.
                    ChannelItem(it.id ?: 0, it.streamId, it.name, it.streamIcon, it.url, it.categoryId, it.isAdult == 1)
                }
                "FAV" -> favoriteDao.getMovieFavoritesWithDetails(playlistState.intValue).map {
                    // Favourites keep a string externalId, so a non-numeric value such as "abc"
                    // yields stream id 0.
                    ChannelItem(it.dbId, it.externalId.toIntOrNull() ?: 0, it.name, it.streamIcon, it.url, it.categoryId, it.isAdult)
                }
                else -> movieDao.getMoviesByCategory(playlistState.intValue, selectedCategoryState.value!!.categoryId).map {
                    ChannelItem(it.id ?: 0, it.streamId, it.name, it.streamIcon, it.url, it.categoryId, it.isAdult == 1)
                }
            }

            // This assignment runs on the IO dispatcher thread, not the caller's.
            channelsState.value = movies
        }
    }
}
