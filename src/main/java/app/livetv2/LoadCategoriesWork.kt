/*
 * Builds the live category menu for the logged-in user's default playlist and chooses which
 * category is selected. It first publishes the playlist, its id, whether its type is "xc", and
 * whether the current channel is a favorite. Then it writes the menu list and the resolved
 * selection. A missing user, user id or default playlist ends the call before any state is
 * touched. Every step is a blocking DAO call, which is why loadCategories runs it on the IO
 * dispatcher.
 */
package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem

internal fun loadCategoriesWork(
    context: Context,
    favoriteName: String,
    allName: String,
    playlistState: MutableState<PlaylistEntity?>,
    playlistId: MutableIntState,
    isXtreamState: MutableState<Boolean>,
    favoriteState: MutableState<Boolean>,
    categoriesState: MutableState<List<MenuCategory>>,
    channelState: State<ChannelItem?>,
    selectedCategoryState: MutableState<MenuCategory?>,
    categoryResolvedState: MutableState<Boolean>,
    defaultCategoryId: String
) {
    val userDao = UserDao(context)
    val loggedInUser = userDao.getLoggedInUser() ?: return
    val userId = loggedInUser.id ?: return

    val playlistDao = PlaylistDao(context)
    val defaultPlaylist = playlistDao.getDefaultPlaylist(userId) ?: return

    playlistState.value = defaultPlaylist
    playlistId.intValue = defaultPlaylist.id
    isXtreamState.value = defaultPlaylist.playlistType == "xc"

    // This relies on loadCategories having returned early when the channel was null.
    val currentChannel = channelState.value!!
    // Favorites are keyed by stream id when it is positive, otherwise by name. For example, a
    // channel named "News" with streamId 0 is looked up as "News".
    val channelKey = if (currentChannel.streamId > 0) currentChannel.streamId.toString() else currentChannel.name
    favoriteState.value = FavoriteDao(context).isFavorite(
        playlistId = defaultPlaylist.id,
        externalId = channelKey,
        type = "live"
    )

    val categoryDao = CategoryDao(context)
    val categories = categoryDao.getCategoriesByType(defaultPlaylist.id, "live")
    
    val liveStreamDao = LiveStreamDao(context)
    
    val menuCategories = mutableListOf<MenuCategory>()
    
    // FAV
    val favoriteDao = FavoriteDao(context)
    val favCount = favoriteDao.getFavoritesByType(defaultPlaylist.id, "live").size
    // The FAV entry is always added first, with a count of all live favorites in the playlist.
    menuCategories.add(MenuCategory(count = favCount, categoryId = "FAV", categoryName = favoriteName, isDefault = true))
    
    // ALL is added when there are zero or two or more categories, and is left out when there is
    // exactly one.
    if (categories.size != 1) {
        // ALL channels
        val allChannelsCount = liveStreamDao.getLiveStreamsByPlaylist(defaultPlaylist.id).size
        menuCategories.add(MenuCategory(count = allChannelsCount, categoryId = "ALL", categoryName = allName, isDefault = true))
    }
    
    // Other categories
    categories.forEach { category ->
        val streamCount = liveStreamDao.getLiveStreamsByCategory(defaultPlaylist.id, category.categoryId).size
        menuCategories.add(MenuCategory(count = streamCount, categoryId = category.categoryId, categoryName = category.categoryName, isDefault = false))
    }

    categoriesState.value = menuCategories

    val currentSelection = selectedCategoryState.value?.categoryId
    val hasUserSelection = categoryResolvedState.value
    // A previous selection is only kept once the initial resolution has happened
    val newSelection = (if (hasUserSelection && currentSelection != null) menuCategories.find { it.categoryId == currentSelection } else null)
        ?: menuCategories.find { it.categoryId == defaultCategoryId }
        ?: menuCategories.find { it.categoryId == currentChannel.categoryId }
        ?: menuCategories.find { it.categoryId == "ALL" }
        ?: menuCategories.first()

    selectedCategoryState.value = newSelection
    // Once this is set, later reloads keep the current selection as long as its id is still in the
    // menu.
    categoryResolvedState.value = true
}
