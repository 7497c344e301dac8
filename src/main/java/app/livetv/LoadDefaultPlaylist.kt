/*
 * Loads the logged-in user's default playlist into shared state. It reads the user first and then
 * looks up the playlist by the user's id.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity

class LoadDefaultPlaylist(
    private val context: Context,
    private val playlist: MutableState<PlaylistEntity?>
) {

    suspend operator fun invoke() {
        // With no logged-in user, or a user whose id is null, the state keeps its old value;
        // otherwise it takes whatever getDefaultPlaylist returns.
        val user = UserDao(context).getLoggedInUser() ?: return
        user.id?.let { uid ->
            val defaultPlaylist = PlaylistDao(context).getDefaultPlaylist(uid)
            playlist.value = defaultPlaylist
        }
    }

}
