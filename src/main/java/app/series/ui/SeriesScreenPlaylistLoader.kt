/*
 * Loads the logged-in user's default playlist id on the IO dispatcher and writes it into the
 * playlist state.
 */
package app.series.ui

import android.content.Context

import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesScreenPlaylistLoader(
    private val context: Context,
    private val playlistState: MutableIntState,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val user = UserDao(context).getLoggedInUser()
            val userId = user?.id
            // Only update the playlist when a user is logged in
            if (userId != null) {
                // A user without a default playlist stores -1; with no logged-in user, the state
                // keeps its previous value.
                val playlistId = PlaylistDao(context).getDefaultPlaylist(userId)?.id ?: -1
                playlistState.intValue = playlistId
            }
        }
    }
}
