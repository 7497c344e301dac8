/*
 * Adds or removes the selected live channel as a favourite of the current playlist, then flips
 * isFavorite. toggleFavorite reports the interaction first, then runs the toggle on the IO
 * dispatcher while holding the shared mutex.
 */
package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.models.FavoriteEntity
import com.selnetia.core_data.repository.playlist.ChannelItem

// Runs toggles one at a time, so each reads the flag left by the previous one.
private val favoriteToggleLock = Mutex()

private suspend fun favoriteToggle(
    context: Context,
    playlistIndex: MutableIntState,
    selectedChannelState: MutableState<ChannelItem?>,
    isFavorite: MutableState<Boolean>
) {
    selectedChannelState.value?.let { channel ->
        if (playlistIndex.intValue != -1) {
            val favoriteDao = FavoriteDao(context)
            // A positive streamId becomes the key, otherwise the channel name is used; the insert
            // builds externalId the same way, so a later delete matches it. For example, streamId
            // 0 and name "News" gives "News".
            val targetId = if (channel.streamId > 0) channel.streamId.toString() else channel.name
            // The current flag picks the action: true deletes the favourite, false inserts one.
            val favoriteEntity = if (isFavorite.value) {
                favoriteDao.deleteFavorite(playlistIndex.intValue, targetId, "live")
            } else {
                favoriteDao.insertFavorite(
                    FavoriteEntity(
                        playlistId = playlistIndex.intValue,
                        externalId = if (channel.streamId > 0) channel.streamId.toString() else channel.name,
                        type = "live",
                        name = channel.name,
                        categoryId = channel.categoryId,
                        streamIcon = channel.iconUrl,
                        url = channel.streamUrl
                    )
                )
            }
            // The flip runs only after the DAO call returns, so if the call throws, the flag keeps
            // its old value.
            isFavorite.value = !isFavorite.value
        }
    }
}

/** The player's favourite button: counts as an interaction, then toggles off the main thread. */
internal fun toggleFavorite(
    onInteraction: () -> Unit,
    scope: CoroutineScope,
    context: Context,
    selectedChannelState: MutableState<ChannelItem?>,
    playlistIndex: MutableIntState,
    isFavorite: MutableState<Boolean>
) {
    onInteraction()
    scope.launch(Dispatchers.IO) {
        // The lock is taken inside each launched coroutine, so quick repeated presses queue up
        // instead of running at the same time.
        favoriteToggleLock.withLock { favoriteToggle(context, playlistIndex, selectedChannelState, isFavorite) }
    }
}
