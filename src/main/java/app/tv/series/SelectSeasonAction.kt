/*
 * Writes its bound Season into the shared MutableState when invoked, so readers of selectedSeason
 * see the new season.
 */
package app.tv.series

import com.selnetia.core_data.xtream.models.Season

class SelectSeasonAction(
    val season: Season,
    val selectedSeason: androidx.compose.runtime.MutableState<Season>,
) : Function0<Unit> {
    override fun invoke() {
        selectedSeason.value = season
    }
}
