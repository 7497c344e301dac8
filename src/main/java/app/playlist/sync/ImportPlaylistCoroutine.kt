/*
 * Runs the activity's server import for one playlist entity, reporting each progress value and
 * message through a new PlaylistProgressHandler bound to that activity.
 */
package app.playlist.sync

import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity

class ImportPlaylistCoroutine(
    private val activity: PlaylistManagementActivity,
    private val entity: PlaylistEntity,
) {
    suspend fun run() = activity.importPlaylistFromServer(entity) { progress, message ->
        PlaylistProgressHandler(activity).invoke(progress, message)
    }
}
