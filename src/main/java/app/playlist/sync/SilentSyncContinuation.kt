/*
 * Runs a sync on the IO dispatcher without touching busy or status state, and passes only a
 * successful result to the shared handler without a toast. Failures and skips are dropped with
 * nothing shown.
 */
package app.playlist.sync

import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistManagementActivity.syncPlaylistsSilently() {
    val result = withContext(Dispatchers.IO) { PlaylistSyncManager.syncNow(this@syncPlaylistsSilently) }
    if (result is PlaylistSyncResult.Success) {
        handleSyncResult(result, showToast = false)
    }
}
