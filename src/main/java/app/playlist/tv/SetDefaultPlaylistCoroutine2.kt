/*
 * Marks a playlist as the default through a newly built PlaylistDao and returns the DAO's integer
 * result unchanged.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.database.dao.PlaylistDao

internal fun SetDefaultPlaylistCoroutine2(
    context: Context,
    playlistId: Int,
    index: Int
): Int {
    val dao = PlaylistDao(context)
    return dao.setDefaultPlaylist(playlistId, index)
}
