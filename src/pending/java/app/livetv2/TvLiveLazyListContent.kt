/*
 * Adds the channel list to a LazyListScope, with one lazy item per channel in uiState.channels.
 * ChannelListItemContent draws each item and receives every stored value and callback unchanged,
 * plus the channel itself. The class only keeps references. The MutableState and MutableIntState
 * holders belong to the caller, so any writes made by item content appear wherever the caller
 * reads those holders.
 */
package app.livetv2

import android.content.Context

import com.selnetia.core_data.repository.playlist.ChannelItem

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class TvLiveLazyListContent(
    private val uiState: TvLiveTvUiState,
    private val searchQuery: String,
    private val selectedCategoryName: String,
    private val channelFocusRequester: FocusRequester,
    private val focusedChannelIndex: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val searchFocusRequester: FocusRequester,
    private val isSearchFocused: MutableState<Boolean>,
    private val isEpgVisible: MutableState<Boolean>,
    private val onChannelClick: (ChannelItem, Int) -> Unit,
    private val context: Context,
    private val onCategorySelected: (TvCategoryUiItem) -> Unit,
    private val isPreviewing: MutableState<Boolean>,
    private val categoryFocusRequester: FocusRequester,
    private val lastFocusRequester: FocusRequester,
    private val isSearchVisible: MutableState<Boolean>,
    private val isLoadingVisible: MutableState<Boolean>,
    private val scrollIndexState: MutableIntState,
    private val isFilterOpen: MutableState<Boolean>,
    private val isMenuOpen: MutableState<Boolean>,
    private val isPlayerReady: MutableState<Boolean>,
) {

     fun build(
        scope: LazyListScope,
    ) {
        // --- Channels List ---
        val channelItems = uiState.channels
         // Keying by dbId keeps each item's remembered state tied to its channel when the list is
         // filtered or reordered. Every dbId in the list must be unique, because a lazy list
         // throws when two items share a key.
         scope.items(
             items = channelItems,
             key = { channel -> channel.dbId }
         ) { channel ->

             ChannelListItemContent(
                 channel = channel,
                 uiState = uiState,
                 searchQuery = searchQuery,
                 selectedCategoryName = selectedCategoryName,
                 channelFocusRequester = channelFocusRequester,
                 focusedChannelIndex = focusedChannelIndex,
                 coroutineScope = coroutineScope,
                 listState = listState,
                 searchFocusRequester = searchFocusRequester,
                 isSearchFocused = isSearchFocused,
                 isEpgVisible = isEpgVisible,
                 onChannelClick = onChannelClick,
                 context = context,
                 onCategorySelected = onCategorySelected,
                 isPreviewing = isPreviewing,
                 categoryFocusRequester = categoryFocusRequester,
                 lastFocusRequester = lastFocusRequester,
                 isSearchVisible = isSearchVisible,
                 isLoadingVisible = isLoadingVisible,
                 scrollIndexState = scrollIndexState,
                 isFilterOpen = isFilterOpen,
                 isMenuOpen = isMenuOpen,
                 isPlayerReady = isPlayerReady
             )
         }
    }
}
