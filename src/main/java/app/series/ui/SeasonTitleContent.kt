/*
 * Shows a season's name in white, or the formatted season-number string when the name is null.
 */
package app.series.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.smartifyiptvplayer.R

@Composable
fun SeasonTitleContent(season: Season) {
    Text(
        text = season.name
            ?: stringResource(R.string.season_with_number, season.seasonNumber),
        color = Color.White
    )
}
