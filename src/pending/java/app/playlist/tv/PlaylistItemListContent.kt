/*
 * Builds one lazy list row per playlist item. It looks the item up by index, attaches focus to the
 * first row and passes remembered click, delete and select handlers to PlaylistItemRow.
 */
package app.playlist.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.selnetia.core_data.repository.playlist.PlaylistItem

private class PlaylistItemListContent(
    val items: List<PlaylistItem>,
    val contentPadding: FocusRequester,
    val isSelectionMode: Boolean,
    val onItemClick: (String) -> Unit,
    val onItemDelete: (String) -> Unit,
    val state: MutableState<String>,
) {
    @Composable
    fun invoke(p0: LazyItemScope, p1: Int) {
        // Indexing throws if p1 is outside items, so the list must be sized from this same items
        // list.
        val item = items[p1]
        // Only the first row is attached to the focus requester.
        val mod = if (p1 == 0) Modifier.focusRequester(contentPadding) else Modifier
        // Each handler is remembered with its inputs as keys, so it is rebuilt only when the
        // selection mode, callback or item changes.
        val onClick = remember(isSelectionMode,onItemClick,item) { DeferredItemIdClick(
            isSelectionMode,
            onItemClick,
            item
        ) }
        val onDelete = remember(isSelectionMode,onItemDelete,item) { ItemIdClickHandler(
            isSelectionMode,
            onItemDelete,
            item
        ) }
        val onSelect = remember(isSelectionMode,item) { ItemSelectSetter(
            isSelectionMode,
            item,
            state
        ) }

        PlaylistItemRow(
            item = item,
            modifier = mod,
            onClick = onClick,
            onDelete = onDelete,
            onSelect = onSelect
        )
    }
}
