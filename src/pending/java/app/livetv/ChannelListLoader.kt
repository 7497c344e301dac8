/*
 * Builds the live-TV category menu for a playlist and picks the category selected first. On the IO
 * dispatcher it reads the playlist's live streams, live categories and live favourites. It turns
 * the streams into ChannelItems, which it uses only for counting. It publishes a FAV entry, an
 * optional ALL entry and one entry per category into categories, then writes the chosen entry to
 * selectedCategory. Nothing runs while selectedIndex is -1, and selectedIndex.value is the
 * playlist id passed to every DAO query.
 */
package app.livetv

import app.livetv2.MenuCategory

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChannelListLoader(
    private val selectedIndex: MutableState<Int>,
    private val context: Context,
    private val categories: MutableState<List<MenuCategory>>,
    private val selectedChannel: MutableState<ChannelItem?>,
    private val categoryId: String,
    private val selectedCategory: MutableState<MenuCategory?>
) {
    /**
     * Cancellation is rethrown so the coroutine still stops. Any other error is only logged, and
     * categories and selectedCategory keep whatever they last held.
     */
    suspend fun load() {
        try {
            if (selectedIndex.value != -1) {
                withContext(Dispatchers.IO) {
                    val liveStreamDao = LiveStreamDao(context)
                    val categoryDao = CategoryDao(context)
                    val favoriteDao = FavoriteDao(context)
                    val entities = liveStreamDao.getLiveStreamsByPlaylist(selectedIndex.value)
                    // A null id becomes 0, and isAdult is stored as an int where only 1 means
                    // adult.
                    val allChannels = entities.map { entity ->
                        ChannelItem(
                            entity.id ?: 0,
                            entity.streamId,
                            entity.name ?: "",
                            entity.streamIcon,
                            entity.url,
                            entity.categoryId,
                            entity.isAdult == 1
                        )
                    }
                    val categoryEntities = categoryDao.getCategoriesByType(selectedIndex.value, "live")
                    val favoritesWithDetails = favoriteDao.getLiveFavoritesWithDetails(selectedIndex.value)
                    val menuItems = mutableListOf<MenuCategory>()
                    // The favourites entry is always first, and its count is the number of
                    // favourite rows returned.
                    menuItems.add(MenuCategory(favoritesWithDetails.size, "FAV", context.getString(R.string.category_favorites), true))
                    // ALL is left out only when there is exactly one category. For example, 3
                    // categories give FAV, ALL and three entries, and 0 categories give FAV and
                    // ALL.
                    if (categoryEntities.size != 1) {
                        menuItems.add(MenuCategory(allChannels.size, "ALL", context.getString(R.string.category_all), true))
                    }
                    // Each count is the number of streams whose categoryId equals that category's
                    // id. Streams with an unmatched id are counted only by ALL.
                    menuItems.addAll(categoryEntities.map { c -> MenuCategory(allChannels.count { ch -> ch.categoryId == c.categoryId }, c.categoryId, c.categoryName, false) })
                    categories.value = menuItems
                    // Prefer the requested category, then the current channel's, then "ALL", then the first entry.
                    val currentCategoryId = selectedChannel.value?.categoryId
                    val fromParam = menuItems.firstOrNull { cat -> cat.id == this@ChannelListLoader.categoryId }
                    if (fromParam == null) {
                        // The current channel's categoryId is compared with both the id and the
                        // name of each entry.
                        val fromCurrentChannel = menuItems.firstOrNull { cat -> cat.id == currentCategoryId || cat.name == currentCategoryId }
                        val defaultCategory = fromCurrentChannel
                        if (defaultCategory == null) {
                            val firstVisible = menuItems.firstOrNull { cat -> cat.id == "ALL" }
                            // first() cannot throw here because FAV is always added. With no ALL
                            // entry and no match, the selection falls back to FAV.
                            selectedCategory.value = firstVisible ?: menuItems.first()
                        } else {
                            selectedCategory.value = defaultCategory
                        }
                    } else {
                        selectedCategory.value = fromParam
                    }
                    Unit
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
