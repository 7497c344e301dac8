/*
 * Fills a lazy grid with one cell per entry of the series list in the UI state. Each cell is drawn
 * by ChannelListItemContent, which receives the cell index together with the shared callbacks and
 * the menu and favourite state. Those are passed through unchanged, so clicks, refreshes, sort
 * changes and favourite edits inside a cell reach the owner of this builder.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.livetv.CategoryUiItem
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

class ChannelGridBuilder(
    private val series: SeriesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onItemClick: (ChannelItem?) -> Unit,
    private val seriesKey: String,
    private val menuOpen: MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val onSortChange: (CategoryUiItem) -> Unit,
    private val favoriteId: MutableIntState
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // The list is read once each time the builder is invoked, so the item count and every cell
        // use the same snapshot.
        val list = series.series
        gridScope.items(
            count = list.size,
            key = null,
            contentType = ListItemMapper(list, NullLambda)
        ) {
            ChannelListItemContent(
                it,
                list,
                series,
                scope,
                context,
                onItemClick,
                seriesKey,
                menuOpen,
                onRefresh,
                onSortChange,
                favoriteId
            )
        }
    }

}
