/*
 * Loads the channel list for the selected category and playlist off the main thread and writes it
 * into the shared channels state. The category id picks the source: every live stream of the
 * playlist, the playlist's live favourites, or the live streams of one category. Each DAO row is
 * mapped to a ChannelItem.
 */
package app.livetv

import app.livetv2.MenuCategory

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChannelLoadEffect(
    context: Context,
    selectedCategoryState: MutableState<MenuCategory?>,
    playlistIdState: MutableState<Int>,
    channelsState: MutableState<List<ChannelItem>>
) {
    try {

        // Nothing loads until a category is selected and the playlist id is set, with -1 meaning
        // no playlist; in that case the previous list stays in place.
        if (selectedCategoryState.value == null ||
            playlistIdState.value == -1
        ) return

        withContext(Dispatchers.IO) {

            val liveDao = LiveStreamDao(context)
            val favoriteDao = FavoriteDao(context)

            channelsState.value = when (selectedCategoryState.value!!.categoryId) {

                "ALL" -> {
                    // Missing ids become 0 and missing names become an empty string; only an
                    // isAdult value of 1 counts as adult.
                    liveDao.getLiveStreamsByPlaylist(playlistIdState.value).map {
                        ChannelItem(
                            it.id ?: 0,
                            it.streamId,
                            it.name ?: "",
                            it.streamIcon,
                            it.url,
                            it.categoryId,
                            it.isAdult == 1
                        )
                    }
                }

                "FAV" -> {
                    // The favourite's external id is text, so a value that is not a whole number
                    // becomes stream id 0.
                    favoriteDao.getLiveFavoritesWithDetails(playlistIdState.value).map {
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
                }

                else -> {
                    liveDao.getLiveStreamsByCategory(
                        playlistIdState.value,
                        selectedCategoryState.value!!.categoryId
                    ).map {
                        ChannelItem(
                            it.id ?: 0,
                            it.streamId,
                            it.name ?: "",
                            it.streamIcon,
                            it.url,
                            it.categoryId,
                            it.isAdult == 1
                        )
                    }
                }
            }
        }

    } catch (e: Exception) {
        // Any failure is logged and leaves the channels state as it was.
        e.printStackTrace()
    }
}
