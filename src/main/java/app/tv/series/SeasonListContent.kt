/*
 * Fills a lazy list with one item per season of seriesDetails, each built by SeasonListItem with
 * the shared focusRequester and selected-season state.
 */
package app.tv.series

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

class SeasonListContent(
    val seriesDetails: SeriesDetails?,
    val focusRequester: FocusRequester,
    val state: MutableState<Season?>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {

        // Null details or a null season list add no items at all.
        if (seriesDetails != null) {
            val seasons = seriesDetails.seasons
            if (seasons != null) {
                // The null key means items are identified by position; ListItemAccessor(seasons)
                // goes in the content-type slot.
                lazyListScope.items(
                    seasons.size,
                    null,
                    ListItemAccessor(seasons)
                ) { index -> SeasonListItem(seasons, index, focusRequester, state) }
            }
        }
    }
}
