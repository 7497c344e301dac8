/*
 * Refreshes an existing playlist in place from a screen's form fields and reports progress through
 * Compose state objects. If the URL field still matches the stored URL, the playlist is
 * re-imported from the typed Xtream credentials. Otherwise the M3U URL is first checked for Xtream
 * credentials, and only if none are found is it downloaded and imported as raw M3U text. Each
 * successful route queues the auto-reload manager, marks the playlist as default for the logged-in
 * user and then calls onFinished. Any failure ends as a message in errorText instead.
 */
package app.playlist.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.XtreamDetector
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

private suspend fun PlaylistUpdateWorker(
    context: Context,
    screenState: w1.o_2,
    playlistUrl: String,
    playlistIndex: Int,
    onFinished: () -> Unit,
    isLoading: MutableState<Boolean>,
    progress: MutableState<Float>,
    statusText: MutableState<String>,
    urlText: MutableState<String>,
    nameText: MutableState<String>,
    usernameText: MutableState<String>,
    passwordText: MutableState<String>,
    m3uUrl: MutableState<String>,
    errorText: MutableState<String>,
    serverUrlText: MutableState<String>,
    coroutineScope: CoroutineScope
) {
    // isLoading is raised before the try so that the finally block always lowers it, whether the
    // function returns early, fails or is cancelled.
    isLoading.value = true
    setFloatState(0f, progress)
    statusText.value = context.getString(R.string.analysis_check_url)
    try {
        screenState.x(true)
        if (!NetworkUtils.hasFullInternetAccess(context)) {
            throw Exception(context.getString(R.string.no_internet_message))
        }
        // A missing logged-in user aborts the refresh, because every import and the
        // default-playlist update are keyed by this id.
        val userId = withContext(Dispatchers.IO) { UserDao(context).getLoggedInUser()?.id }
            ?: throw Exception(context.getString(R.string.error_occurred))

        // An unchanged URL means the credential fields still describe the stored source, so the
        // Xtream import is run directly from them.
        val urlChanged = urlText.value != playlistUrl

        if (!urlChanged) {
            val imported = withContext(Dispatchers.IO) {
                XtreamRepository(context).importIntoExistingFromXtreamCredentials(
                    playlistIndex,
                    userId,
                    usernameText.value.trim(),
                    passwordText.value,
                    serverUrlText.value.trim(),
                    nameText.value
                ) { stage, count, fraction ->
                    coroutineScope.launch {
                        statusText.value = xtreamStageStatus(context, stage, count)
                        setFloatState(fraction, progress)
                    }
                }
            }
            // A count of zero or less is treated as a failed refresh, so a server returning no
            // entries never replaces the playlist or marks it as default.
            if (imported <= 0) throw Exception(context.getString(R.string.refresh_playlist_failed))
            PlaylistAutoReloadManager.enqueue(context)
            withContext(Dispatchers.IO) {
                PlaylistDao(context).setDefaultPlaylist(playlistIndex, userId)
            }
            onFinished()
            return
        }

        val verifiedXtream = withContext(Dispatchers.IO) {
            XtreamDetector.detectVerifiedM3uUrl(m3uUrl.value)
        }

        // A non-null result means the M3U URL carried verified Xtream credentials, and the
        // playlist is imported through the Xtream API with them.
        if (verifiedXtream != null) {
            val imported = withContext(Dispatchers.IO) {
                XtreamRepository(context).importIntoExistingFromXtreamCredentials(
                    playlistIndex,
                    userId,
                    verifiedXtream.username,
                    verifiedXtream.password,
                    verifiedXtream.portalBase,
                    nameText.value
                ) { stage, count, fraction ->
                    coroutineScope.launch {
                        statusText.value = xtreamStageStatus(context, stage, count)
                        setFloatState(fraction, progress)
                    }
                }
            }
            if (imported <= 0) throw Exception(context.getString(R.string.refresh_playlist_failed))
            PlaylistAutoReloadManager.enqueue(context)
            withContext(Dispatchers.IO) {
                PlaylistDao(context).setDefaultPlaylist(playlistIndex, userId)
            }
            onFinished()
            return
        }

        statusText.value = context.getString(R.string.analysis_downloading)
        val (skipAuth, rawText) = M3UImportRepository(context).downloadM3UWithRetry(m3uUrl.value) {
            setFloatState(it, progress)
        }
        // A null first value signals a failed download, so rawText is never imported in that case.
        val finalSkipAuth = skipAuth ?: throw Exception(context.getString(R.string.download_failed))
        setFloatState(0f, progress)
        statusText.value = context.getString(R.string.importing)
        withContext(Dispatchers.IO) {
            M3UImportRepository(context).importIntoExistingFromRawText(
                playlistIndex,
                userId,
                nameText.value,
                rawText,
                finalSkipAuth
            ) { fraction, message ->
                coroutineScope.launch {
                    setFloatState(fraction, progress)
                    statusText.value = message
                }
            }
        } ?: throw Exception(context.getString(R.string.refresh_playlist_failed))

        PlaylistAutoReloadManager.enqueue(context)
        withContext(Dispatchers.IO) {
            PlaylistDao(context).setDefaultPlaylist(playlistIndex, userId)
        }
        onFinished()
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops normally instead of showing a
        // cancellation as an error message.
        if (e is CancellationException) throw e
        // A null or blank message falls back to the unreachable-server text, so Exception("")
        // shows that text and not an empty error.
        errorText.value = e.message?.ifBlank { null } ?: context.getString(R.string.error_server_unreachable)
    } finally {
        isLoading.value = false
    }
}
