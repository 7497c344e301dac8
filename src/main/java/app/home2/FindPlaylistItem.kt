/*
 * Finds the repository's current copy of a given playlist item. It loads every playlist through
 * the view model's repository and returns the first entry whose id equals the item's id, or null
 * if none does.
 */
package app.home2

import com.selnetia.core_data.repository.playlist.PlaylistItem
import kotlinx.coroutines.CoroutineScope

class FindPlaylistItem(
    private val item: PlaylistItem,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> PlaylistItem? {
    override suspend fun invoke(scope: CoroutineScope): PlaylistItem? {
        val all = viewModel.playlistRepository.loadAll()
        val iterator = all.iterator()
        while (true) {
            val found: PlaylistItem?
            if (!iterator.hasNext()) {
                found = null
            } else {
                val nextItem = iterator.next()
                // The loop returns on the first id match, so any later entries with the same id
                // are never reached.
                if (!(nextItem.id == item.id)) continue
                found = nextItem
            }
            return found
        }
    }
}
