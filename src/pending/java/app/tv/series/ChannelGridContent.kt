/*
 * Fills a lazy grid with one SeriesGridItem per series in the UI state and works out positions as
 * four items per row. Items on the grid edges send focus to the given outer requesters, and the
 * others keep default movement. Gaining focus scrolls the grid, and every item is disabled while
 * the state is loading.
 */
package app.tv.series

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import androidx.compose.ui.focus.FocusRequester as e0_2

class ChannelGridContent(state: SeriesTvUiState,
                         focusUp: e0_2,
                         focusLeft: e0_2,
                         onItemClick: (ChannelItem) -> Unit,
                         gridState: MutableState<LazyGridState?>,
                         focusRight: e0_2,
                         focusDown: e0_2
                        ) : (LazyGridScope) -> Unit {
    private val state = state
    private val focusUp = focusUp
    private val focusLeft = focusLeft
    private val onItemClick = onItemClick
    private val gridState = gridState
    private val focusRight = focusRight
    private val focusDown = focusDown
    override fun invoke(scope: LazyGridScope) {
        val list = state.series
        // With 10 items, index 0 links up and left, index 3 links up and right, and index 6 links
        // down because 6+4 >= 10. When focused, index 6 (column 2) scrolls to item 8, while index
        // 5 scrolls to itself.
        scope.itemsIndexed(list) { index, item ->
            SeriesGridItem(
                series = item,
                isDisabled = state.isLoading,
                onFocusUp = if (index < 4) focusUp else e0_2.Default,
                onFocusLeft = if (index % 4 == 0) focusLeft else e0_2.Default,
                onFocusRight = if ((index + 1) % 4 == 0) focusRight else e0_2.Default,
                onFocusDown = if ((index + 4) >= list.size) focusDown else e0_2.Default,
                onFocusGained = { gridState.value?.animateScrollToItem(if (index % 4 >= 2) index + 2 else index) },
                onClick = { onItemClick.invoke(item) },
            )
        }
    }
}
