/*
 * Keeps a silent-sync loop running only while the activity is at least STARTED. repeatOnLifecycle
 * cancels the loop on stop and relaunches it on the next start.
 */
package app.playlist.sync

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Re-syncs silently every five seconds while the polling scope stays active.
internal fun PlaylistManagementActivity.startPlaylistSyncPolling() {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (isActive) {
                syncPlaylistsSilently()
                // The wait follows each sync, so the real period is the sync time plus five
                // seconds.
                delay(5_000)
            }
        }
    }
}
