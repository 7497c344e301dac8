/*
 * Clears the Boolean state and sets the loading counter to zero on the caller's thread. It then
 * switches to the IO dispatcher, where the nested loader finds the logged-in user's default
 * playlist and checks whether the current channel is a favorite in it. Results go into the shared
 * Compose state holders. Any exception is printed and swallowed, so holders not yet written keep
 * their earlier values.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteStateEffect(
    val state: MutableState<Boolean>,
    val loadingState: MutableIntState,
    val context: Context,
    val favoriteRepository: FavoriteRepository,
    val defaultPlaylistState: MutableState<PlaylistEntity?>,
    val playlistIdState: MutableIntState,
    val channelState: MutableState<ChannelItem>,
    val favoriteState: MutableState<Boolean>
) {
    /**
     * Must run inside a coroutine, and the two resets happen before the thread switch.
     */
    suspend operator fun invoke() {
        try {
            state.value = false
            loadingState.intValue = 0
            // The loader's method is not suspending and calls the DAOs and the repository
            // directly, so it runs on IO rather than on the caller's dispatcher.
            withContext(Dispatchers.IO) {
                DefaultPlaylistFavoriteLoader(
                    context,
                    favoriteRepository,
                    defaultPlaylistState,
                    playlistIdState,
                    channelState,
                    favoriteState
                ).invokeSuspend()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    class DefaultPlaylistFavoriteLoader(
        val context: Context,
        val favoriteRepository: FavoriteRepository,
        val defaultPlaylistState: MutableState<PlaylistEntity?>,
        val playlistIdState: MutableIntState,
        val channelState: MutableState<ChannelItem>,
        val favoriteState: MutableState<Boolean>
    ) {
        fun invokeSuspend() {
            // With no logged-in user, a null id or no default playlist, the chain stops and none
            // of the three holders is written.
            UserDao(context).getLoggedInUser()?.id?.let { PlaylistDao(context).getDefaultPlaylist(it) }?.let {
                defaultPlaylistState.value = it
                playlistIdState.intValue = it.id
                // The stream id is turned into a string and checked under the "movie" type in the
                // playlist just found.
                favoriteState.value = favoriteRepository
                    .isFavorite(it.id, channelState.value.streamId.toString(), "movie")
            }
        }
    }
}
