/*
 * Looks up the logged-in user's default playlist for the channel in channelState. It publishes the
 * playlist, its id, whether it is of type "xc", and whether the channel is a favourite into the
 * caller's states. load clears the EPG and then runs the nested loader on the IO dispatcher.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerPlaylistLoader(
    private val channelState: MutableState<ChannelItem?>,
    private val epgState: MutableState<List<EpgShort>?>,
    private val context: Context,
    private val playlistState: MutableState<PlaylistEntity?>,
    private val playlistIdState: MutableState<Int>,
    private val favoriteState: MutableState<Boolean>,
    private val xtreamState: MutableState<Boolean>
) {
    suspend fun load() {
        try {
            // With no current channel, nothing is cleared or loaded.
            channelState.value ?: return
            // Any EPG shown so far is dropped before the lookup starts, even if the lookup then
            // finds nothing.
            epgState.value = null
            // The DAO lookups run off the calling thread. The states are written only after
            // control comes back here.
            val result = withContext(Dispatchers.IO) {
                LoadDefaultPlaylist(context, channelState).load()
            }
            // A null result, meaning no user, no user id, or no default playlist, leaves all four
            // states unchanged.
            result?.let {
                playlistState.value = it.first
                playlistIdState.value = it.first.id
                favoriteState.value = it.third
                xtreamState.value = it.second
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    class LoadDefaultPlaylist(
        private val context: Context,
        private val channelState: MutableState<ChannelItem?>
    ) {
        /**
         * The Triple holds the playlist, then the xtream flag, then the favourite flag. load reads
         * these in the same order.
         */
        fun load(): Triple<PlaylistEntity, Boolean, Boolean>? {
            val user = UserDao(context).getLoggedInUser() ?: return null
            val userId = user.id ?: return null
            val defaultPlaylist = PlaylistDao(context).getDefaultPlaylist(userId) ?: return null
            // A positive streamId is used as the favourite key, for example 42 becomes "42".
            // Otherwise the channel name is the key.
            val favoriteId = if (channelState.value!!.streamId > 0) {
                channelState.value!!.streamId.toString()
            } else {
                channelState.value!!.name
            }
            val isFavorite = FavoriteDao(context).isFavorite(defaultPlaylist.id, favoriteId, "live")
            return Triple(defaultPlaylist, defaultPlaylist.playlistType == "xc", isFavorite)
        }
    }
}
