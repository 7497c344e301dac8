/*
 * Holds the live TV screen state and serves category filtering, search, favorites and the channel
 * preview with its programme guide. Every UI change goes through the internal MutableStateFlow
 * `state`, which is exposed read-only as uiState, by copying its current value. Searching filters
 * the in-memory `channels` list, while the favorites category is rebuilt from the favorites DAO
 * for selectedPlaylistId each time it is needed. Database and guide work runs on viewModelScope
 * with Dispatchers.IO. removeFavorite and refreshFavorites do nothing until init has set a
 * playlist id.
 */
package app.livetv

import android.app.Application
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveTvViewModel(application: Application) : AndroidViewModel(application) {
    // ---- Dependencies ----
    internal val context get() = LanguagePreferenceManager.localized(getApplication())
    internal val playlistDao = PlaylistDao(application)
    private val userDao = UserDao(application)
    internal val liveStreamDao = LiveStreamDao(application)
    internal val categoryDao = CategoryDao(application)
    internal val favoriteDao = FavoriteDao(application)
    internal val xtreamRepository = XtreamRepository(application)

    // UI State
    internal val state = MutableStateFlow(LiveTvUiState())
    val uiState = state.asStateFlow()

    // Data Cache
    internal var channels: List<ChannelItem> = emptyList()
    /**
     * -1 means no playlist; only init in this class assigns it, once a default playlist is found.
     */
    var selectedPlaylistId: Int = -1
        private set

    // Special category IDs from resources
    internal val favoritesId = application.getString(R.string.special_id_fav)
    internal val allId = application.getString(R.string.special_id_all)

    init {
        // The logged-in user's default playlist is shown; without one the list stays empty.
        viewModelScope.launch {
            val playlistId = withContext(Dispatchers.IO) {
                userDao.getLoggedInUser()?.id?.let { playlistDao.getDefaultPlaylist(it)?.id }
            } ?: return@launch
            // Assigned before loadDataBody runs, so any favorites lookup made after this point
            // reads the new playlist id.
            selectedPlaylistId = playlistId
            loadDataBody(playlistId)
        }
    }

    /** Closes the channel preview and its programme list. */
    fun onClosePreview() {
        state.value = state.value.copy(previewingChannel = null, epgList = emptyList())
    }

    // Whether the channel belongs to the given category ID, including the "all" and favorites specials
    fun matchesCategory(item: ChannelItem, catId: String?): Boolean {
        // A null id matches nothing, not even the "all" category.
        if (catId == null) return false
        return when (catId) {
            allId -> true
            // Runs a favorites query for the current playlist on the calling thread each time and
            // matches on dbId.
            favoritesId -> favoriteDao.getLiveFavoritesWithDetails(selectedPlaylistId).any { it.dbId == item.dbId }
            else -> item.categoryId == catId
        }
    }

    /**
     * For example, with catId "x" and query "news", items in category "x" are kept and then only
     * names containing "news" in any case, such as "BBC NEWS". A null catId falls into the last
     * branch and keeps only items whose categoryId equals null.
     */
    internal fun filterChannels(catId: String?, query: String, source: List<ChannelItem>): List<ChannelItem> {
        val baseList = when {
            catId == allId -> source
            catId == favoritesId -> {
                // The favorites branch ignores source and rebuilds items from the DAO. An
                // externalId that does not parse as an Int is passed as 0.
                val favs = favoriteDao.getLiveFavoritesWithDetails(selectedPlaylistId)
                // Convert favorites to ChannelItem for UI
                favs.map { favItem ->
                    ChannelItem(
                        favItem.dbId,
                        favItem.externalId.toIntOrNull() ?: 0,
                        favItem.name,
                        favItem.streamIcon,
                        favItem.url,
                        favItem.categoryId,
                        favItem.isAdult
                    )
                }
            }
            else -> source.filter { it.categoryId == catId }
        }

        // A query of only spaces counts as blank and skips the name filter.
        return if (query.isNotBlank()) {
            baseList.filter { it.name.contains(query, ignoreCase = true) }
        } else {
            baseList
        }
    }

    /**
     * The preview is set at once on the calling thread; the guide is fetched afterwards on IO.
     */
    fun onChannelSelectedForPreview(channel: ChannelItem) {
        // reset epg
        state.value = state.value.copy(
            isEpgLoading = false, previewingChannel = channel, epgList = emptyList()
        )
        viewModelScope.launch(Dispatchers.IO) {
            val playlist = playlistDao.getById(selectedPlaylistId)
            // Only "xc" playlists or a "custom" epgSource fetch a guide. A missing playlist fails
            // both checks, so the guide stays empty and isEpgLoading stays false.
            if (playlist?.playlistType == "xc" || playlist?.epgSource == "custom") {
                // Stops if another channel was selected or the preview was closed before the fetch
                // began.
                if (state.value.previewingChannel != channel) return@launch
                state.value = state.value.copy(isEpgLoading = true)
                var epgData = xtreamRepository.getShortEpg(selectedPlaylistId, channel.streamId)
                // Retry once when nothing came back
                if (epgData.isNullOrEmpty()) {
                    // If the second call also returns null, the list below becomes empty.
                    epgData = xtreamRepository.getShortEpg(selectedPlaylistId, channel.streamId)
                }
                // Checked again after the network calls, so a late result cannot overwrite a newer
                // preview or a closed one.
                if (state.value.previewingChannel != channel) return@launch
                state.value = state.value.copy(
                    isEpgLoading = false, epgList = epgData ?: emptyList()
                )
            }
        }
    }

    /**
     * Runs on the calling thread. With no selected category it searches all channels, and in
     * favorites it queries the DAO.
     */
    fun updateSearchQuery(query: String) {
        // Filter from the channels list currently in memory based on the category ID
        val currentCategoryId = state.value.selectedCategory?.id ?: allId
        val filtered = filterChannels(currentCategoryId, query, channels)
        state.value = state.value.copy(
            searchQuery = query, channels = filtered
        )
    }

    // Remove Favorite Logic
    fun removeFavorite(channel: ChannelItem) {
        if (selectedPlaylistId == -1) return

        viewModelScope.launch(Dispatchers.IO) {
            // A positive streamId is removed as its text, for example 1234 becomes "1234".
            // Otherwise the channel name is the key, as for favorites whose externalId did not
            // parse.
            val idToRemove = if (channel.streamId > 0) channel.streamId.toString() else channel.name
            favoriteDao.deleteFavorite(selectedPlaylistId, idToRemove, "live")
            // Called after the delete in the same coroutine, so the reload sees the removal; it
            // starts its own IO coroutine.
            refreshFavorites()
        }
    }

    fun refreshFavorites() {
        if (selectedPlaylistId == -1) return

        viewModelScope.launch(Dispatchers.IO) {
            // 1. Reload the favorite channels
            val favorites = favoriteDao.getLiveFavoritesWithDetails(selectedPlaylistId).map { favItem ->
                ChannelItem(
                    favItem.dbId,
                    favItem.externalId.toIntOrNull() ?: 0,
                    favItem.name,
                    favItem.streamIcon,
                    favItem.url,
                    favItem.categoryId,
                    favItem.isAdult
                )
            }
            // A single snapshot supplies categories, selection and query. Only the category whose
            // id equals favoritesId gets its count replaced with favorites.size.
            val uiState = state.value

            // 2. Update Categories List (favorites count)
            val newCategories = uiState.categories.map { cat ->
                if (cat.id == favoritesId) cat.copy(count = favorites.size) else cat
            }

            // 3. Update UI State
            // CRITICAL: Only update 'channels' if the user is currently looking at Favorites.
            // If they are looking at "All Channels" or another group, this prevents
            // the list from flipping to a stale favorites list.
            val updatedSelectedCat = uiState.selectedCategory

            state.value = uiState.copy(
                // Update count in sidebar
                categories = newCategories,
                // Update list ONLY if we are actively viewing Favorites, otherwise keep current
                channels = if (updatedSelectedCat?.id == favoritesId) {
                    // Applies the same case-insensitive name filter as filterChannels, so an
                    // active search stays applied after a refresh.
                    if (uiState.searchQuery.isNotBlank()) {
                        favorites.filter { it.name.contains(uiState.searchQuery, ignoreCase = true) }
                    } else {
                        favorites
                    }
                } else {
                    uiState.channels
                })
        }
    }
}
