package app.tv.movies

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.livetv2.MenuCategory
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The movie player's side-menu categories of the default playlist (MoviePlayerLoadEffect). */
internal suspend fun loadMovieCategories(context: Context, favoriteLabel: String, allLabel: String): List<MenuCategory> {
    val categories = mutableStateOf<List<MenuCategory>>(emptyList())
    MoviePlayerLoadEffect(
        context, favoriteLabel, allLabel, mutableStateOf(null), mutableIntStateOf(-1), categories,
        mutableStateOf(ChannelItem(0, 0, "", null, null, null)), mutableStateOf(null)
    )
    return categories.value
}

/** The movies of [category] in the default playlist (MoviePlayerLoadChannelsEffect). */
internal suspend fun loadCategoryMovies(context: Context, category: MenuCategory): List<ChannelItem> {
    val playlistId = withContext(Dispatchers.IO) {
        UserDao(context).getLoggedInUser()?.id?.let { PlaylistDao(context).getDefaultPlaylist(it)?.id }
    } ?: -1
    val movies = mutableStateOf<List<ChannelItem>>(emptyList())
    MoviePlayerLoadChannelsEffect(mutableStateOf(category), mutableIntStateOf(playlistId), context, movies)
    return movies.value
}
