/*
 * A click callback that stores its fixed season in the shared selected-season state.
 */
package app.series.ui

import com.selnetia.core_data.xtream.models.Season

class SeasonSelector(
    val season: Season,
    val selectedSeason: androidx.compose.runtime.MutableState<Season?>
) : Function0<Unit> {
    override fun invoke() {
        selectedSeason.value = season
    }
}
