/*
 * Looks up the logged-in user and stores that user's default playlist in the given state; with no
 * logged-in user the state keeps its previous value.
 */
package app.tv.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity

internal suspend fun DefaultPlaylistLoader(context: Context, playlistState: MutableState<PlaylistEntity?> ) {
    val userId = UserDao(context).getLoggedInUser()?.id
    userId?.let { uid ->
        val defaultPlaylist = PlaylistDao(context).getDefaultPlaylist(uid)
        playlistState.value = defaultPlaylist
    }
}
