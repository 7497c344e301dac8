/*
 * Shows one dropdown menu item for a channel inside a column. Its text comes from a shared
 * composable and its click goes to an action built from the select callback, the channel and the
 * menu-open state.
 */
package app.livetv

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelMenuContent(
    private val onSelect: (ChannelItem) -> Unit,
    private val channel: ChannelItem,
    private val isMenuOpen: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val content = LiveTvComposables2.favoritesRemoveLambda
        // Keyed on onSelect and channel only, so the same action is kept across recompositions
        // until one of them changes.
        val clickAction = remember(onSelect, channel) {
            ChannelClickAction2(onSelect, channel, isMenuOpen)
        }
        DropdownMenuItem(text = content, onClick = clickAction)
    }

}
