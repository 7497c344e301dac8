package app.playlist.ui

import android.content.Context
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.core_data.xtream.XtreamDetector
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports the edited playlist again into the same id, as PlaylistUpdateWorker does: an Xtream
 * playlist through its credentials and portal, an M3U URL as Xtream when the detector verifies it
 * as one, else by downloading it. The import stores the edited fields; the playlist then becomes
 * the default and its auto reload is queued. Failures throw with the message to show.
 */
internal suspend fun updatePlaylist(
    context: Context,
    playlistId: Int,
    isXtream: Boolean,
    name: String,
    url: String,
    username: String,
    password: String,
    server: String,
    onProgress: (XtreamSyncStage, Int, Float) -> Unit
) {
    if (!NetworkUtils.hasFullInternetAccess(context)) throw Exception(context.getString(R.string.no_internet_message))
    val userId = withContext(Dispatchers.IO) { UserDao(context).getLoggedInUser()?.id }
        ?: throw Exception(context.getString(R.string.error_occurred))
    val xtream = if (isXtream) XtreamCandidate(server.trim(), username.trim(), password)
    else withContext(Dispatchers.IO) { XtreamDetector.detectVerifiedM3uUrl(url.trim()) }
    val imported = withContext(Dispatchers.IO) {
        if (xtream != null) {
            XtreamRepository(context).importIntoExistingFromXtreamCredentials(
                playlistId, userId, xtream.username, xtream.password, xtream.portalBase, name
            ) { fraction, stage, count -> onProgress(stage, count, fraction) }
        } else {
            val repository = M3UImportRepository(context)
            val (content, finalUrl) = repository.downloadM3UWithRetry(url.trim()) { onProgress(XtreamSyncStage.CHECKING_SERVER, 0, it) }
            content ?: throw Exception(context.getString(R.string.download_failed))
            repository.importIntoExistingFromRawText(playlistId, userId, name, finalUrl, content) { fraction, _ ->
                onProgress(XtreamSyncStage.PREPARING_DB, 0, fraction)
            } ?: 0
        }
    }
    if (imported <= 0) throw Exception(context.getString(R.string.refresh_playlist_failed))
    PlaylistAutoReloadManager.enqueue(context)
    withContext(Dispatchers.IO) { PlaylistDao(context).setDefaultPlaylist(playlistId, userId) }
}
