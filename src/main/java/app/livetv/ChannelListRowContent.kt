/*
 * Draws the live-TV list row at a given index: the channel item, a click handler that shares the
 * screen's loading, playlist, pending-channel and PIN flags, and a dropdown menu. The row keeps
 * its own open/closed menu flag, which the long-press action, the dismiss action and the menu
 * content all share.
 */
package app.livetv

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

class ChannelListRowContent(
    private val channels: List<ChannelItem>,
    private val state: LiveTvUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onChannelClick: (ChannelItem) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val playlistEntity: MutableState<PlaylistEntity?>,
    private val pendingChannel: MutableState<ChannelItem?>,
    private val showPin: MutableState<Boolean>,
    private val onMenuSelect: (ChannelItem) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within channels, or this throws.
        val item = channels[index]
        val menuState = remember { mutableStateOf(false) }
        Box(contentAlignment = Alignment.TopStart) {
            // The row is marked as previewed when its dbId matches the previewed channel's.
            val isPrev = state.previewingChannel?.dbId == item.dbId
            // The handler is rebuilt only when one of these keys changes; the MutableState holders
            // are not keys.
            val onClick = remember(this@ChannelListRowContent.scope, context, state, item, onChannelClick) {
                ChannelClickHandler(this@ChannelListRowContent.scope, context, state, item, onChannelClick, isLoading, playlistEntity, pendingChannel, showPin)
            }
            val onLong = remember(state) {
                FavoriteFilterAction(state, menuState)
            }
            ChannelListItem(item, isPrev, onClick, onLong)
            val dismiss = remember { DismissMenuAction(menuState) }
            // The menu is open exactly while menuState is true.
            DropdownMenu(expanded = menuState.value, onDismissRequest = dismiss, content = { ChannelMenuContent(onMenuSelect, item, menuState).invoke(this) })
        }
    }

}
