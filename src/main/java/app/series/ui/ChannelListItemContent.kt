/*
 * Renders one row of the series channel list: it takes the channel at index, derives its rating
 * and selection from the shared SeriesUiState, and shows a ChannelCard plus a DropdownMenu driven
 * by the local menuExpanded flag. Handlers are built inside remember, so they keep their identity
 * across recompositions until their keys change.
 */
package app.series.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.livetv.CategoryUiItem
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

@Composable
fun ChannelListItemContent(
    index: Int,
    channels: List<ChannelItem>,
    playerState: SeriesUiState,
    scope: CoroutineScope,
    context: Context,
    onToggleFavorite: (ChannelItem?) -> Unit,
    searchQuery: String,
    autoRetryCount: MutableState<Boolean>,
    onNavigateToWebScraper: () -> Unit,
    onPlaySeries: (CategoryUiItem) -> Unit,
    retryCounter: MutableIntState
) {
    // Indexes directly, so index must be within the bounds of channels.
    val item = channels[index]
    val menuExpanded = remember { mutableStateOf(false) }
    Box {
        // Null when no rating is stored under this streamId.
        val rating = playerState.seriesRatingById[item.streamId]
        val selected = playerState.selectedSeries
        // Selection matches on dbId; with no selected series, no row is highlighted.
        val isSelected = selected != null && selected.dbId == item.dbId
        val onClick = remember(scope, context, onToggleFavorite, item) {
            ChannelClickAction(scope, context, onToggleFavorite, item, autoRetryCount)
        }
        // Gets menuExpanded, the same flag the DropdownMenu reads, and is rebuilt only when
        // playerState or searchQuery changes.
        val onLongClick = remember(playerState, searchQuery) {
            UrlMatchAction(playerState, searchQuery, menuExpanded)
        }
        ChannelCard(item, isSelected, onClick, onLongClick, rating)
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = remember { ResetFlagAction(menuExpanded) }
        ) {
            SeriesDropdownMenuContent(
                scope,
                context,
                item,
                retryCounter,
                menuExpanded,
                onNavigateToWebScraper,
                playerState,
                searchQuery,
                onToggleFavorite,
                onPlaySeries
            )
        }
    }
}
