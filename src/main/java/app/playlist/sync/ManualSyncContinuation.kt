/*
 * Runs a user-triggered playlist sync and mirrors it into the activity's busy, progress, status
 * and error state. The sync runs on the IO dispatcher inside a lifecycle-scoped coroutine. A
 * success queues an auto-reload and goes to the shared result handler with a toast. A failure or
 * skip becomes the pending error, with generic text used when its message is blank.
 */
package app.playlist.sync

import androidx.lifecycle.lifecycleScope
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal fun PlaylistManagementActivity.syncPlaylistsManually() {
    lifecycleScope.launch {
        // Clearing pendingError here stops an earlier run's message from surviving into this one.
        busyState.value = true
        progressState.value = null
        statusMessageState.value = getString(R.string.refresh_playlist)
        pendingError.value = null

        try {
            val result = withContext(Dispatchers.IO) { PlaylistSyncManager.syncNow(this@syncPlaylistsManually) }
            PlaylistSyncManager.logResult(result)

            when (result) {
                is PlaylistSyncResult.Success -> {
                    PlaylistAutoReloadManager.enqueue(this@syncPlaylistsManually)
                    handleSyncResult(result, showToast = true)
                }

                is PlaylistSyncResult.Failure -> {
                    pendingError.value = result.message.ifBlank { getString(R.string.error_generic) }
                }

                is PlaylistSyncResult.Skipped -> {
                    pendingError.value = result.reason.ifBlank { getString(R.string.error_generic) }
                }
            }
        } catch (cancelled: CancellationException) {
            // Rethrown so that cancelling the lifecycle scope is not swallowed by the broader
            // Exception catch below.
            throw cancelled
        } catch (throwable: Exception) {
            // A null message and a blank message both end up as the generic error text.
            pendingError.value = throwable.message?.ifBlank { getString(R.string.error_generic) } ?: getString(R.string.error_generic)
        } finally {
            // Always leave the busy state, whatever the outcome.
            busyState.value = false
            progressState.value = null
            statusMessageState.value = null
        }
    }
}
