/*
 * Supplies the focus target for moving right. It points at the requester registered for the index
 * stored in lazyListState, clamped to the channel range, and falls back to FocusRequester.Default
 * when there are no channels or no requester is registered.
 */
package app.livetv2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem

class FocusPropertiesHandler(
    val channels: List<ChannelItem>,
    val focusRequesterMap: MutableMap<Int, FocusRequester>,
    val lazyListState: MutableIntState
) : Function1<FocusProperties, Unit> {
    override fun invoke(msg: FocusProperties) {
        if (channels.isNotEmpty()) {
            // For example, with 12 channels and a stored index of 15, coerceIn gives 11. The empty
            // check comes first because coerceIn(0, -1) throws.
            focusRequesterMap[lazyListState.intValue.coerceIn(0, channels.size - 1)]?.let { msg.right = it } ?: run { msg.right = FocusRequester.Default }
        } else {
            msg.right = FocusRequester.Default
        }
    }
}
