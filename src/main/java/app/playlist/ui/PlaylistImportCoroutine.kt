/*
 * Runs one playlist import as a suspend call and reports its progress through Compose state
 * holders for loading, progress, status text and error. It first checks connectivity and reads the
 * logged-in user id on the IO dispatcher. It then takes one of three paths: an Xtream import from
 * the explicit server credentials, an Xtream import from a portal resolved out of the URL, or an
 * M3U download followed by a raw-text import. Each successful path sets the new playlist as the
 * user's default and then calls onResult. Any failure except cancellation becomes a message in
 * errorMessage, and the loading flag is cleared on every exit.
 */
package app.playlist.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class PlaylistImportCoroutine(
    private val context: Context,
    private val screenState: FocusManager,
    private val expectedUrl: String,
    private val url: String,
    private val sourceName: String,
    private val onResult: (String, Map<String, String>) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val progress: MutableState<Float>,
    private val statusText: MutableState<String>,
    private val urlText: MutableState<String>,
    private val playlistName: String,
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val errorMessage: MutableState<String>
) {
    suspend operator fun invoke() {
        isLoading.value = true
        // Progress and status are reset before the try block, so the UI shows a fresh state even
        // if the very first check fails.
        setFloatState(0f, progress)
        statusText.value = context.getString(R.string.analysis_check_url)
        try {
            screenState.clearFocus(true)
            // Throwing here sends the no-internet text through the shared catch below, where it is
            // shown as the error message.
            if (!NetworkUtils.hasFullInternetAccess(context)) {
                throw Exception(
                    context.getString(R.string.no_internet_message)
                )
            }
            // Without a logged-in user there is no owner for the playlist, so a null id aborts
            // with the generic error.
            val userId = withContext(Dispatchers.IO) {
                val userDao = UserDao(context)
                userDao.getLoggedInUser()?.id
            } ?: throw Exception(context.getString(R.string.error_occurred))

            // When the URL field no longer equals expectedUrl, the explicit serverUrl, username
            // and password are used instead of the URL.
            if (urlText.value != expectedUrl) {

                val xtreamRepoo = XtreamRepository(context)
                val playlistId = withContext(Dispatchers.IO) {
                    xtreamRepoo.importFromXtreamCredentials(
                        server = serverUrl, username = username, password = password, userId = userId,
                        playlistName = playlistName, progress = StatusMessageUpdaterAlt(context, progress, statusText)
                    )
                }

                // A null id or an id of zero or less counts as a failed import and is reported as
                // an unreachable server.
                if (playlistId != null && playlistId > 0L) {
                    withContext(Dispatchers.IO) {
                        PlaylistDao(context).setDefaultPlaylist(playlistId.toInt(), userId)
                    }
                } else {
                    throw Exception(
                        context.getString(R.string.error_server_unreachable)
                    )
                }
            } else {
                // Gives cancellation a chance to take effect before the portal lookup starts.
                yield()
                // A non-null result supplies the portal base and credentials; null means the URL
                // is treated as a plain M3U link.
                val xtreamInfo = resolveXtreamPortal(url)
                if (xtreamInfo != null) {
                    val xtreamRepo = XtreamRepository(context)
                    val playlistId = withContext(Dispatchers.IO) {
                        xtreamRepo.importFromXtreamCredentials(
                            server = xtreamInfo.portalBase, username = xtreamInfo.username, password = xtreamInfo.password,
                            userId = userId, playlistName = playlistName, progress = StatusMessageUpdater(context,progress,statusText)
                        )
                    }
                    if (playlistId != null && playlistId > 0) {
                        // Only this Xtream path and the M3U path enqueue an EPG refresh, and both
                        // pass sourceName as the EPG URL.
                        enqueueEpgRefresh(context, playlistId.toInt(), sourceName)
                        withContext(Dispatchers.IO) {
                            PlaylistDao(context).setDefaultPlaylist(playlistId.toInt(), userId)
                        }
                    } else {
                        throw Exception(
                            context.getString(R.string.error_server_unreachable)
                        )
                    }
                } else {
                    statusText.value = context.getString(R.string.analysis_downloading)
                    val m3uRepo =
                        M3UImportRepository(context)
                    val downloadResult =
                        m3uRepo.downloadM3UWithRetry(url, onProgress = ProgressUpdater(progress))
                    val rawText = downloadResult.first
                    val h = downloadResult.second
                    // Null or empty text aborts before parsing, so the import step never receives
                    // empty input.
                    if (rawText.isNullOrEmpty()) {
                        throw Exception(
                            context.getString(R.string.download_failed)
                        )
                    }

                    // The download filled the same progress bar, so it is set back to 0 for the
                    // import phase.
                    setFloatState(0f, progress)
                    statusText.value = context.getString(R.string.importing)

                    // A null playlist id from the import is reported with the same download-failed
                    // text.
                    val finalPlaylistId = withContext(Dispatchers.IO) {
                        m3uRepo.importFromRawTextNew(
                            userId, playlistName, h, rawText,
                            onProgress = ProgressAndMessageUpdater(progress, statusText),
                            epgUrl = sourceName
                        )

                    } ?: throw Exception(
                        context.getString(R.string.download_failed)
                    )

                    enqueueEpgRefresh(
                        context = context,
                        playlistId = finalPlaylistId,
                        epgUrl = sourceName
                    )
                    withContext(Dispatchers.IO) {
                        PlaylistDao(context).setDefaultPlaylist(finalPlaylistId, userId)
                    }

                }
            }

            // Reached only on success. It passes the current URL field text and an empty map.
            onResult(urlText.value, emptyMap())

        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation from being shown as an import error.
            if (e is CancellationException) throw e
            // A null or blank exception message falls back to the unreachable-server text.
            errorMessage.value = e.message.takeUnless { it.isNullOrBlank() }
                ?: context.getString(R.string.error_server_unreachable)
        } finally {
            isLoading.value = false
        }
    }

}
