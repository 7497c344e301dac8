/*
 * Loads the movies for the chosen menu category into channelsState on the IO dispatcher. It reads
 * the category and playlist id that MoviePlayerLoadEffect fills in, and does nothing until both
 * are set.
 */
package app.tv.movies

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.livetv2.MenuCategory
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MoviePlayerLoadChannelsEffect(
    selectedCategoryState: MutableState<MenuCategory?>,
    playlistIdState: MutableIntState,
    appContext: Context,
    channelsState: MutableState<List<ChannelItem>>
) {
    // Returns without touching channelsState while no category is chosen or the playlist id is
    // still -1, so any earlier list stays shown.
    if (selectedCategoryState.value == null || playlistIdState.intValue == -1) return
    withContext(Dispatchers.IO) {
        val movieDao = MovieDao(appContext)
        val favoriteDao = FavoriteDao(appContext)
        // "ALL" and "FAV" are checked before the general branch, so a real category with one of
        // those ids would never be queried by category.
        channelsState.value = when {
            selectedCategoryState.value!!.categoryId == "ALL" -> movieDao.getMoviesByPlaylist(playlistIdState.intValue).map { it.toChannelItem() }
            // Favourites are mapped field by field, and an externalId that is not numeric, such as
            // "abc", becomes stream id 0.
            selectedCategoryState.value!!.categoryId == "FAV" -> favoriteDao.getMovieFavoritesWithDetails(playlistIdState.intValue).map { fav ->
                ChannelItem(fav.dbId, fav.externalId.toIntOrNull() ?: 0, fav.name, fav.streamIcon, fav.url, fav.categoryId, fav.isAdult)
            }
            else -> movieDao.getMoviesByCategory(playlistIdState.intValue, selectedCategoryState.value!!.categoryId).map { it.toChannelItem() }
        }
    }
}
