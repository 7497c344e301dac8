/*
 * Repeats a playlist sync every five seconds until it finds remote playlists to import. poll
 * waits, syncs on the IO dispatcher, logs each result, and passes a non-empty availableForImport
 * list to whatever callback onImportState holds at that moment, then returns.
 */
package app.playlist.tv

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class PlaylistSyncPoller(
    private val scope: CoroutineScope,
    private val playlistName: String,
    private val nameState: MutableState<String>,
    private val context: Context,
    private val onImportState: State<(List<RemotePlaylist>) -> Unit>,
) {

    suspend fun poll() {
        // Stops at once when nameState no longer equals playlistName or the scope is cancelled;
        // the same check repeats before each later wait.
        if (nameState.value != playlistName || !scope.isActive) return
        delay(5000)
        var result = withContext(Dispatchers.IO) { PlaylistSyncManager.syncNow(context) }
        while (true) {
            PlaylistSyncManager.logResult(result)
            // Failed syncs and successes with nothing new are only logged and then retried.
            if (result is PlaylistSyncResult.Success) {
                val newItems = result.report.availableForImport
                if (newItems.isNotEmpty() && nameState.value == playlistName) {
                    onImportState.value(newItems)
                    return
                }
            }
            if (nameState.value != playlistName || !scope.isActive) return
            delay(5000)
            result = withContext(Dispatchers.IO) { PlaylistSyncManager.syncNow(context) }
        }
    }
}
