/*
 * A suspending effect body that acts only while the list is expanded and a season is selected,
 * jumping the season list so the selected season comes first.
 */
package app.series.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import kotlinx.coroutines.CoroutineScope

class SeasonSyncTask(
    val listState: LazyListState,
    val isExpanded: MutableState<Boolean>,
    val selectedSeason: MutableState<Season?>,
    val seriesDetails: MutableState<SeriesDetails?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isExpanded.value) {
            selectedSeason.value?.let { season ->
                val index = seriesDetails.value?.seasons?.indexOfFirst { it.id == season.id } ?: -1
                if (index != -1) {
                    listState.scrollToItem(index, 0)
                }
            }
        }
    }
}
