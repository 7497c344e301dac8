/*
 * Draws one selectable row of a lazy season list, showing the season's name and its episode count.
 * The row reads the shared selectedSeason state and hands it to its click handler, so a change
 * made anywhere re-tints the matching row on the next recomposition.
 */
package app.series.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.smartifyiptvplayer.R
import app.ui.AppColors as ThemeColors

class SeasonRowContent(private val seasons: List<Season>, private val selectedSeason: MutableState<Season?>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index comes from the lazy list and must be within seasons, or this throws.
        val season = seasons[index]
        // Matching is by id rather than by object, so a reloaded Season with the same id still
        // shows as selected.
        val isSelected = selectedSeason.value?.id == season.id
        // Keyed on the season, so the same handler survives recompositions and is rebuilt only
        // when this slot shows a different season.
        val onClick = remember(season) {
            SeasonSelector(season, selectedSeason)
        }
        // Seasons without a name get a localized label built from their season number.
        val name = season.name ?: stringResource(R.string.season_with_number, season.seasonNumber)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .background(if (isSelected) ThemeColors.primary.copy(alpha = 0.2f) else Color.Transparent)
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the name all leftover width, and the one-line ellipsis keeps a long
            // name from pushing the episode count off the row.
            Text(
                name,
                modifier = Modifier.weight(1f),
                color = if (isSelected) ThemeColors.primary else Color.White,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                season.episodeCount.toString(),
                color = if (isSelected) ThemeColors.primary else Color.Gray,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
