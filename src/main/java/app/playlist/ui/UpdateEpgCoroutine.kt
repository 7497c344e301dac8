/*
 * Builds a PlaylistDao and stores a "custom" EPG setting with the given URL for the playlist,
 * returning the DAO's Int.
 */
package app.playlist.ui

import android.content.Context
import com.selnetia.core_data.database.dao.PlaylistDao

private suspend fun updateEpgCoroutine(
    context: Context,
    playlistId: Int,
    epgUrl: String,
): Int {
    val playlistDao = PlaylistDao(context)
    return playlistDao.updateEpgConfiguration(playlistId, "custom", epgUrl)
}
