/*
 * Loads one playlist's live channels and categories for the LiveTvViewModel. It sets isLoading,
 * then reads categories, live streams and live favorites on the IO dispatcher. It builds the
 * category list and publishes it with the default category and its channels in one state update.
 */
package app.livetv

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveTvViewModel.loadDataBody(playlistId: Int) {
    state.value = state.value.copy(isLoading = true)

    withContext(Dispatchers.IO) {
        val dbCategories = categoryDao.getCategoriesByType(playlistId, "live")
        // Missing ids become 0 and missing names become empty strings; isAdult is true only when
        // the stored flag equals 1.
        channels = liveStreamDao.getLiveStreamsByPlaylist(playlistId).map { entity ->
            ChannelItem(
                dbId = entity.id ?: 0, streamId = entity.streamId, name = entity.name ?: "",
                iconUrl = entity.streamIcon, streamUrl = entity.url,
                categoryId = entity.categoryId, isAdult = entity.isAdult == 1
            )
        }

        val favs = favoriteDao.getLiveFavoritesWithDetails(playlistId)
        val favItem = CategoryUiItem(favoritesId, context.getString(R.string.category_favorites), favs.size, true)
        val allItem = CategoryUiItem(allId, context.getString(R.string.category_all), channels.size, true)
        val standardCats = dbCategories.map { c ->
            CategoryUiItem(c.categoryId, c.categoryName, channels.count { ch -> ch.categoryId == c.categoryId }, false)
        }

        // With exactly one real category, All is dropped, so the list is Favorites then that
        // category, and the default at index 1 is that category; otherwise index 1 is All.
        val showAll = standardCats.size != 1
        val allList = mutableListOf<CategoryUiItem>().apply {
            add(favItem); if (showAll) add(allItem); addAll(standardCats)
        }

        val defaultCat = if (allList.size > 1) allList[1] else allList.first()
        val visibleChannels = filterChannels(defaultCat.id, "", channels)

        state.value = state.value.copy(
            categories = allList,
            channels = visibleChannels,
            selectedCategory = defaultCat,
            isLoading = false
        )
    }
}
