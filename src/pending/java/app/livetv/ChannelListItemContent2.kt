/*
 * Renders one lazy-list row as a category item. The element at index is cast to CategoryUiItem and
 * marked selected when its id matches the state's selected category. Only a selected row gets the
 * focus requester. Clicks go through a remembered ConditionalInvoker.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelListItemContent2(
    private val channels: List<*>,
    private val listHolder: LiveTvUiState,
    private val focusRequester: FocusRequester,
    private val onChannelClick: (ChannelItem) -> Unit,
    private val pendingIndexState: MutableState<Int>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Every element of channels must be a CategoryUiItem, or this cast throws
        // ClassCastException.
        val item = channels[index] as CategoryUiItem
        // With no selected category, the right side is null and no row is selected.
        val selected = item.id == listHolder.selectedCategory?.id
        val modifier = if (selected) Modifier.focusRequester(focusRequester) else Modifier
        // Keyed on onChannelClick and item, so a new invoker is made only when either changes.
        // pendingIndexState is not a key.
        val onClick = remember(onChannelClick, item) {
            ConditionalInvoker(onChannelClick, item, pendingIndexState)
        }
        CategoryItem(
            item = item,
            isSelected = selected,
            onClick = onClick,
            modifier = modifier
        )
    }

}
