/*
 * Fills a lazy list with one row per season of the current series details, drawing each row with
 * SeasonRowContent. The season selection state is shared with the rows.
 */
package app.series.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

class SeasonListBuilder(
    private val seriesDetails: MutableState<SeriesDetails?>,
    private val selectedSeason: MutableState<Season?>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Adds no items when the details or their seasons list are null, so the list stays empty
        // until data arrives.
        val details = seriesDetails.value ?: return
        val seasonsList = details.seasons ?: return

        listScope.items(
            count = seasonsList.size,
            key = null,
            contentType = IndexMappingFunction(
                seasonsList,
                NullLambda
            )
        ) { index ->
            with(SeasonRowContent(seasonsList, selectedSeason)) { Content(index) }
        }
    }

}
