/*
 * Finds the logged-in user's default playlist and builds the movie menu for it: a FAV entry, an
 * ALL entry, then one entry per movie category, each carrying its item count. It publishes the
 * playlist, its id and the menu, then picks a category. If there is no user or no default playlist
 * it stops early and leaves every state unchanged.
 */
package app.tv.movies

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.livetv2.MenuCategory
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MoviePlayerLoadEffect(
    appContext: Context,
    favoriteLabel: String,
    allLabel: String,
    playlistState: MutableState<PlaylistEntity?>,
    playlistIdState: MutableIntState,
    categoriesState: MutableState<List<MenuCategory>>,
    channelState: MutableState<ChannelItem>,
    categoryState: MutableState<MenuCategory?>
) {
    withContext(Dispatchers.IO) {
        // return@withContext leaves only the IO block, and the function then returns normally.
        val user = UserDao(appContext).getLoggedInUser() ?: return@withContext
        val playlistDao = PlaylistDao(appContext)
        // user.id must be non-null here, or the !! throws.
        val playlist = playlistDao.getDefaultPlaylist(user.id!!) ?: return@withContext
        playlistState.value = playlist
        playlistIdState.intValue = playlist.id

        val favoriteCount = FavoriteDao(appContext).getFavoritesByType(playlist.id, "movie").size
        val movieCategories = CategoryDao(appContext).getCategoriesByType(playlist.id, "movie")
        val movieDao = MovieDao(appContext)
        val menuCategories = buildList {
            add(MenuCategory(favoriteCount, "FAV", favoriteLabel, true))
            // Every count runs a full query and keeps only its size, so this costs one query per
            // category plus two.
            add(MenuCategory(movieDao.getMoviesByPlaylist(playlist.id).size, "ALL", allLabel, true))
            movieCategories.forEach { cat ->
                add(MenuCategory(movieDao.getMoviesByCategory(playlist.id, cat.categoryId).size, cat.categoryId, cat.categoryName, false))
            }
        }
        categoriesState.value = menuCategories
        // The current channel's category is kept if it is in the menu. For example, a channel in
        // category "12" selects entry "12", while a channel whose category is gone falls back to
        // ALL.
        val nextCategory = menuCategories.firstOrNull { it.categoryId == channelState.value.categoryId }
            ?: menuCategories.firstOrNull { it.categoryId == "ALL" } ?: menuCategories.lastOrNull()
        categoryState.value = nextCategory
    }
}
