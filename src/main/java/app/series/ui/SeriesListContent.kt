/*
 * Fills a lazy list with one item per category in the UI state, and each item is drawn by
 * CategoryItemsContent.
 */
package app.series.ui

import android.content.Context

import app.livetv.CategoryUiItem

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SeriesListContent(
    private val uiState: SeriesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onSeriesSelected: (CategoryUiItem) -> Unit,
    private val selectedSeasonState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope2: LazyListScope) {
        val list = uiState.categories
        // No keys are given, so items are identified by position; the content type comes from
        // ListItemMapper over the same list.
        scope2.items(
            count = list.size,
            key = null,
            contentType = ListItemMapper(list, EmptyLambda),
        ) { index ->
            CategoryItemsContent(list, uiState, scope, context, onSeriesSelected, selectedSeasonState).run { Item(index) }
        }
    }
}
