package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.database.dao.PlaylistDao
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that marks a playlist as the default one through the DAO. */
class SetDefaultPlaylistCoroutine(
    val context: Context,
    val channel: Int,
    val playlistId: Int,
) {
    /**
     * A new PlaylistDao is built on each call, and its Int result is returned unchanged.
     */
    suspend operator fun invoke(scope: CoroutineScope): Int {
        return PlaylistDao(context).setDefaultPlaylist(channel, playlistId)
    }
}
