/*
 * Sets the episode state to the selected season's episodes, and does nothing while the season or
 * the details are null.
 */
package app.series.ui

import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class SeriesEpisodesUpdater(
    private val seasonState: State<Season?>,
    private val detailsState: State<SeriesDetails?>,
    private val episodesState: MutableState<List<Episode>>,
) {
    operator fun invoke() {
        if (seasonState.value != null && detailsState.value != null) {
            // Episodes are keyed by the season number as text, so season 2 reads key "2"; a
            // missing key gives an empty list.
            val eps = detailsState.value!!.episodes[seasonState.value!!.seasonNumber.toString()] ?: emptyList()
            episodesState.value = eps
        }
    }
}
