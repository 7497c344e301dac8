/*
 * Marks one playlist, chosen by id, as the default through the repository.
 */
package app.playlist.sync

import com.selnetia.core_data.repository.playlist.PlaylistRepository

class SetDefaultCoroutine(
    private val repository: PlaylistRepository,
    private val playlistId: Int,
) {
    fun run() = repository.setDefault(playlistId)
}
