package app.playlist.sync

import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A playlist counts as active unless it is queued for deletion on the server.
internal suspend fun PlaylistManagementActivity.hasActiveLocalPlaylist(): Boolean =
    withContext(Dispatchers.IO) {
        // Without a logged-in user there is nothing to check, so the playlist table is not read
        // and the result is false.
        val userId = UserDao(this@hasActiveLocalPlaylist).getLoggedInUser()?.id ?: return@withContext false
        val playlists = PlaylistDao(this@hasActiveLocalPlaylist).getAllForUser(userId)
        // An empty playlist list also yields false.
        playlists.any { it.syncState != "pending_delete" }
    }
