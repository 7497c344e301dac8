/*
 * Draws one clickable channel row of a lazy list for a given index and connects its focus to state
 * the caller shares. The renderer holds the channel list, two requester maps, the selected dbId
 * and callbacks, and render is called once per item with its LazyItemScope and index. Gaining
 * focus writes the row's index into pinnedIndex. Pressing left goes to the requester stored under
 * rowIndex in itemKeys. A click hands the ChannelItem to onChannelClick.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.ui.AccentColor as ColorPrimary

class EpgCellRenderer(
    private val channelItems: List<ChannelItem>,
    private val itemFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    private val selectedDbId: Int,
    private val rowIndex: Int,
    private val onChannelClick: (ChannelItem) -> Unit,
    private val pinnedIndex: MutableIntState,
    private val itemKeys: SnapshotStateMap<Int, FocusRequester>
) {

    @Composable
    fun render(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within channelItems, or the list lookup throws.
        val channelItem: ChannelItem = channelItems[index]

        // The requester is created on first render and then reused for the same index, so other
        // code can move focus to this row through itemFocusRequesters.
        val requester = itemFocusRequesters.getOrPut(index) { FocusRequester() }

        // Selection is by dbId, not by position, so the highlight follows the channel even if the
        // list order changes.
        val isSelected = channelItem.dbId == selectedDbId

        val isFocused = remember { mutableStateOf(false) }

        val modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester)
            .onFocusChanged { state ->
                if (state.isFocused) {
                    isFocused.value = true
                    // Only gaining focus updates pinnedIndex, so it keeps the last focused index
                    // after focus leaves the list.
                    pinnedIndex.intValue = index
                } else {
                    isFocused.value = false
                }
            }
            .focusProperties {
                // If itemKeys has no entry for rowIndex, left keeps the default focus search.
                itemKeys[rowIndex]?.let { left = it }
            }

        // The selected row gets accent at 10% alpha and other rows get white at 5%. Focus
        // overrides both with accent at 40%.
        val containerColor = if (isSelected) {
            ColorPrimary.copy(alpha = 0.1f)
        } else {
            Color.White.copy(alpha = 0.05f)
        }

        Surface(
            onClick = { onChannelClick(channelItem) },
            modifier = modifier,
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = containerColor,
                focusedContainerColor = ColorPrimary.copy(alpha = 0.4f)
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f)
        ) {
            // The row's content comes from app.livetv.ChannelItemRow built for this channel, with
            // its invoke called on this item's scope.
            with(app.livetv.ChannelItemRow(item = channelItem)) { scope.invoke() }
        }
    }
}
