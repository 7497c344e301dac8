/*
 * Runs PlaylistSyncRepository's import of the given server playlists on the IO dispatcher, then
 * moves from the input activity to playlist management.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.core_data.repository.playlist.PlaylistSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importPlaylists(
    activity: PlaylistInputActivity,
    playlists: List<RemotePlaylist>
) {

    val inserted = withContext(Dispatchers.IO) {
        PlaylistSyncRepository(activity)
            .importServerPlaylists(playlists)
    }

    // With zero rows inserted, nothing is launched and the input activity stays open.
    if (inserted > 0) {
        PlaylistManagementActivity.Launcher.launch(activity)
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
