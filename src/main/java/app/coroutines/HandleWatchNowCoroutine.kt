/*
 * Picks the screen that "Watch now" leads to and starts it. The user and playlist lookups run on
 * the IO dispatcher inside invoke, and only the chosen Activity class comes back to the caller's
 * dispatcher for startActivity. The completion argument is accepted but neither stored nor used.
 */
package app.coroutines

import android.content.Intent
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.smartifyiptvplayer.MainActivity
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "Watch now" on the news screen (VolumeAction/BrightnessAction kind 0): Home with the
 * user's default playlist, else the playlist list to pick one, else adding a first playlist.
 */
internal class HandleWatchNowCoroutine(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The checks run in order and the first one that holds wins, so with no logged-in user no
        // playlist query runs at all.
        val target = withContext(Dispatchers.IO) {
            val userId = UserDao(activity).getLoggedInUser()?.id
            val dao = PlaylistDao(activity)
            when {
                userId == null -> PlaylistInputActivity::class.java
                dao.getDefaultPlaylist(userId) != null -> HomeActivity::class.java
                // Rows marked pending_delete don't count, so a user whose only playlist awaits
                // deletion is sent to add one; for example, a single such row gives
                // PlaylistInputActivity.
                dao.getAllForUser(userId).any { it.syncState != "pending_delete" } ->
                    PlaylistManagementActivity::class.java
                else -> PlaylistInputActivity::class.java
            }
        }
        activity.startActivity(Intent(activity, target))
    }
}
