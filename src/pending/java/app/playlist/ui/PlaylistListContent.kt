/*
 * Supplies the lazy-list body for the playlist list. It reads the current items from the state
 * holder and builds one row renderer over them. It then registers one lazy item per entry, with a
 * key function and a content-type function over that same list. The shared state holders and
 * callbacks pass through unchanged to every row.
 */
package app.playlist.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import lambdas.PlaylistKeySelector

class PlaylistListContent(
    private val itemsState: MutableState<List<PlaylistItem>>,
    private val selectable: Boolean,
    private val coroutineScope: CoroutineScope,
    private val playlistRepository: PlaylistRepository,
    private val onSelect: (PlaylistItem) -> Unit,
    private val onDelete: (PlaylistItem) -> Unit,
    private val selectedState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val deleteState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        // One snapshot of the list feeds the row renderer and both index functions, so a given
        // index means the same entry in each.
        val list = this.itemsState.value
        val size = list.size
        val itemContent = PlaylistItemContent(list,
            this.selectable,
            this.coroutineScope,
            this.playlistRepository,
            this.onSelect,
            this.onDelete,
            this.selectedState,
            this.itemsState,
            this.errorState,
            this.deleteState)
        // The count comes from that snapshot. The second argument fills the key slot, and the
        // third fills the content-type slot, applying NullableCallback.INSTANCE to each item.
        scope.items(size,
            PlaylistItemKeyFunction(PlaylistKeySelector(1),
                list),
            ItemKeyFunction(list,
                NullableCallback.INSTANCE)) { index ->
            itemContent.Content(index)
        }
    }
}
