/*
 * Runs the server playlist import on the IO dispatcher and reports the result through Compose
 * state holders that the caller owns. At least one imported playlist calls onSuccess. Zero imports
 * or a thrown exception put a message in errorMessage. Cancellation is rethrown unchanged.
 * Whatever the outcome, the finally block clears isImporting and activeJob.
 */
package app.playlist.sync

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.core_data.repository.playlist.PlaylistSyncRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Import action coroutine.
 */
suspend fun ImportActionCoroutine(
    onSuccess: () -> Unit,
    context: Context,
    availablePlaylists: MutableState<List<RemotePlaylist>>,
    errorMessage: MutableState<String?>,
    isImporting: MutableState<Boolean>,
    activeJob: MutableState<Job?>
) {
    try {
        val imported = withContext(Dispatchers.IO) {
            PlaylistSyncRepository(context).importServerPlaylists(availablePlaylists.value)
        }
        // If the job was cancelled while the import ran, this throws CancellationException, so
        // neither onSuccess nor an error message fires.
        coroutineContext.ensureActive()
        // A count of zero is reported as a failure, not as success.
        if (imported > 0) {
            onSuccess()
        } else {
            errorMessage.value = context.getString(R.string.refresh_playlist_failed)
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        errorMessage.value = error.message?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.error_generic)
    } finally {
        // This runs on success, failure and cancellation, so the importing flag always drops and
        // no finished job stays stored.
        isImporting.value = false
        activeJob.value = null
    }
}
