package app.series.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

@Composable
fun ColumnScope.SeasonDropdownContent(
    details: SeriesDetails?,
    onSeasonClick: (Season) -> Unit,
    selectedSeasonState: MutableState<Boolean>
) {
    // Null details or null seasons render no items. Each pick reports the season first, then clears
    // the flag, which closes the menu.
    details?.seasons?.forEach { season ->
        DropdownMenuItem(
            text = { SeasonTitleContent(season = season) },
            onClick = {
                onSeasonClick(season)
                selectedSeasonState.value = false
            }
        )
    }
}
