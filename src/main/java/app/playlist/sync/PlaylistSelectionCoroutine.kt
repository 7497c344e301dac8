/*
 * Opens a chosen playlist. It loads the row on the IO dispatcher and, if the sync state is
 * pending_import, imports it from the server first. It then marks the playlist default and
 * restarts into HomeActivity as a fresh task. Errors become pendingError text, and importJob is
 * cleared on every exit.
 */
package app.playlist.sync

import android.content.Intent
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class PlaylistSelectionCoroutine(
    private val activity: PlaylistManagementActivity,
    private val playlistId: Int,
) {
    suspend fun run() {
        try {
            val repository = PlaylistRepository(activity)
            val entity = withContext(Dispatchers.IO) {
                GetPlaylistCoroutine(repository, playlistId).run()
            }
            // A missing playlist ends the selection quietly, with no error shown.
            if (entity == null) return

            if (entity.syncState == "pending_import") {
                activity.busyState.value = true
                activity.refreshing.value = true
                activity.setProgress(0f)
                activity.setStatusMessage(activity.getString(R.string.analysis_check_url))

                // The cancellation branch comes before the Throwable branch so a cancel is not
                // turned into failure. Any other failure yields false and shares the error message
                // below.
                val imported = try {
                    withContext(Dispatchers.IO) {
                        ImportPlaylistCoroutine(activity, entity).run()
                    }
                } catch (e: CancellationException) {
                    // A cancelled import is rolled back even though this coroutine is being cancelled
                    withContext(NonCancellable + Dispatchers.IO) {
                        ResetImportCoroutine(repository, entity).run()
                    }
                    // Raising the reload trigger past its current value makes the activity reload
                    // after the rollback.
                    activity.reloadTrigger.value = activity.currentReloadTrigger() + 1
                    return
                } catch (e: Throwable) {
                    false
                } finally {
                    // The busy, refreshing, progress and status fields are reset however the
                    // import ends.
                    activity.busyState.value = false
                    activity.refreshing.value = false
                    activity.setProgress(null)
                    activity.setStatusMessage(null)
                }

                if (!imported) {
                    activity.pendingError.value = activity.getString(R.string.refresh_playlist_failed) + "\n" + activity.getString(R.string.error_server_unreachable)
                    return
                }
            }

            // Throws if cancelled after the import, so no default is set and the outer catch
            // rethrows it.
            coroutineContext.ensureActive()
            withContext(Dispatchers.IO) {
                SetDefaultCoroutine(repository, playlistId).run()
            }
            val intent = Intent(activity, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            activity.startActivity(intent)
            // A zero transition is requested both before and after finish, so neither the launch
            // nor the close animates.
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(0, 0)
            activity.finish()
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(0, 0)
        } catch (e: Exception) {
            // Cancellation is rethrown, not reported. Other exceptions show their message, or
            // generic text when it is null or blank.
            if (e is CancellationException) throw e
            activity.pendingError.value = e.message?.takeIf { !it.isBlank() } ?: activity.getString(R.string.error_generic)
        } finally {
            activity.importJob = null
        }
    }
}
