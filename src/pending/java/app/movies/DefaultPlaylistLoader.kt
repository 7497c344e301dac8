/*
 * Loads the logged-in user's default playlist into a Compose state holder, doing the database work
 * on the IO dispatcher so the caller's coroutine is not blocked.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultPlaylistLoader(val context: Context, val playlistState: MutableState<PlaylistEntity?>) :
    SuspendArgFunction {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Any exception from the lookup is printed, and playlistState keeps whatever it held
        // before.
        try {
            withContext(Dispatchers.IO) {
                DefaultPlaylistLoadTask(context, playlistState).run()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class DefaultPlaylistLoadTask(
        val context: Context,
        val playlistState: MutableState<PlaylistEntity?>
    ) {
        fun run() {
            val userDao = UserDao(context)
            val currentUser = userDao.getLoggedInUser()
            // With no logged-in user or no id, nothing is written and the state keeps its previous
            // value. Otherwise the result of getDefaultPlaylist is stored as returned.
            currentUser?.id?.let { userId ->
                val playlistDao = PlaylistDao(context)
                val defaultPlaylist = playlistDao.getDefaultPlaylist(userId)
                playlistState.value = defaultPlaylist
            }
        }
    }
}
