/*
 * Fetches one playlist from the repository by its id, running synchronously on the caller's
 * thread.
 */
package app.playlist.sync

import com.selnetia.core_data.repository.playlist.PlaylistRepository

class GetPlaylistCoroutine(
    private val repository: PlaylistRepository,
    private val playlistId: Int,
) {
    fun run() = repository.getPlaylist(playlistId)
}
