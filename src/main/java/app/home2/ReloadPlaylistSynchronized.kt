/*
 * Runs a playlist sync, imports any server playlists the sync report offers, and then returns the
 * refreshed copy of the given item. The sync and the import finish before the repository is
 * reloaded, so the lookup also sees imported playlists. The item is matched by id against the
 * reloaded list, and null means it is no longer present.
 */
package app.home2

import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncRepository
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import kotlinx.coroutines.CoroutineScope

class ReloadPlaylistSynchronized(
    private val item: PlaylistItem,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> PlaylistItem? {
    override suspend fun invoke(scope: CoroutineScope): PlaylistItem? {
        // Every result is logged. Only a Success carries a report, and only its non-empty import
        // list is passed on. Failed syncs still fall through to the lookup.
        val result = PlaylistSyncManager.syncNow(viewModel.appContext)
        if (result is PlaylistSyncResult.Success) {
            PlaylistSyncManager.logResult(result)
            val report = result.report
            if (report.availableForImport.isNotEmpty()) {
                val repo = PlaylistSyncRepository(viewModel.appContext)
                repo.importServerPlaylists(report.availableForImport)
            }
        } else {
            PlaylistSyncManager.logResult(result)
        }
        val all = viewModel.playlistRepository.loadAll()
        val iterator = all.iterator()
        while (true) {
            val found: PlaylistItem?
            if (!iterator.hasNext()) {
                found = null
            } else {
                val nextItem = iterator.next()
                if (!(nextItem.id == item.id)) {
                    continue
                }
                found = nextItem
            }
            return found
        }
    }
}
