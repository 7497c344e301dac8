package app.playlist.sync

import com.selnetia.core_data.repository.playlist.PlaylistSyncRepository
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Imports the playlists the server reported as available and returns the imported count.
internal suspend fun PlaylistManagementActivity.importAvailablePlaylists(
    result: PlaylistSyncResult.Success
) = withContext(Dispatchers.IO) {
    // Only the server's availableForImport list is passed here. The work runs on the IO dispatcher
    // so the database and network calls stay off the main thread.
    PlaylistSyncRepository(this@importAvailablePlaylists).importServerPlaylists(result.report.availableForImport)
}
