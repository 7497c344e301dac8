/*
 * Reads the playlist rows and then the quota from the repository, one after the other, and returns
 * both as a pair; it picks no dispatcher, so the caller chooses the thread.
 */
package app.playlist.tv

import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository

internal class PlaylistSnapshotCoroutine(private val playlistRepository: PlaylistRepository) {

  /**
   * Loads all playlist rows and the quota.
   */
  internal suspend fun run(): Pair<List<PlaylistItem>, PlaylistQuota?> {
    val items = playlistRepository.loadAll()
    val quota = playlistRepository.getPlaylistQuota()
    return items to quota
  }
}
