/*
 * Replaces channelsState with the channels of the selected category. ALL uses the whole playlist,
 * FAV uses the favorite rows with their details, and any other id runs a per-category query.
 */
package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.repository.playlist.ChannelItem

internal fun loadChannelsWork(
    context: Context,
    selectedCategoryState: MutableState<MenuCategory?>,
    playlistId: MutableIntState,
    channelsState: MutableState<List<ChannelItem>>
) {
    val liveStreamDao = LiveStreamDao(context)
    val favoriteDao = FavoriteDao(context)
    // This value is non-null because of the check in loadChannels.
    val currentSelectedCategory = selectedCategoryState.value!!
    
    val channels = when (currentSelectedCategory.categoryId) {
        "ALL" -> liveStreamDao.getLiveStreamsByPlaylist(playlistId.intValue).map { it.toChannelItem() }
        "FAV" -> favoriteDao.getLiveFavoritesWithDetails(playlistId.intValue).map {
            ChannelItem(
                it.dbId,
                it.externalId.toIntOrNull() ?: 0,
                it.name,
                it.streamIcon,
                it.url,
                it.categoryId,
                it.isAdult
            )
        }
        else -> liveStreamDao.getLiveStreamsByCategory(playlistId.intValue, currentSelectedCategory.categoryId).map { it.toChannelItem() }
    }
    
    channelsState.value = channels
}
