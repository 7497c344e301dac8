/*
 * Re-imports one stored playlist for the logged-in user and reports the outcome as a Boolean. It
 * reads the user, loads the playlist by the item's id and checks ownership. It then runs either an
 * Xtream credential import or a plain sync through the view model.
 */
package app.home2

import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.playlist.PlaylistItem
import kotlinx.coroutines.CoroutineScope

class ReloadPlaylistSuccess(
    private val item: PlaylistItem,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // A missing user, user id or playlist, or a playlist owned by another user, yields false
        // rather than an error.
        val user = UserDao(viewModel.appContext).getLoggedInUser() ?: return false
        val nextUserId = user.id
        if (nextUserId == null) {
            return false
        }

        val playlist = viewModel.playlistDao.getById(item.id)
        if (playlist == null) return false

        if (playlist.userId != nextUserId) {
            return false
        }

        if (viewModel.isXtreamType(playlist)) {
            // For Xtream playlists, a missing username, password or URL throws
            // IllegalArgumentException instead of returning false.
            val username = playlist.urlUsername ?: throw IllegalArgumentException("Required value was null.")
            val password = playlist.urlPassword ?: throw IllegalArgumentException("Required value was null.")
            val host = playlist.urlUrl ?: throw IllegalArgumentException("Required value was null.")

            return viewModel.importXtreamCredentials(playlist, nextUserId, username, password, host)
        }
        return viewModel.syncItem(playlist, nextUserId)
    }
}
