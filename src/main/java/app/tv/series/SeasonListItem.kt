/*
 * Draws one season row as a full-width clickable TV Surface. A click writes that season into the
 * shared selectedSeasonState, and every row reading that state redraws its own selected look on
 * recomposition.
 */
package app.tv.series

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selnetia.core_data.xtream.models.Season
import app.ui.AccentColor

@Composable
fun SeasonListItem(
    seasons: List<Season>,
    index: Int,
    focusRequester: FocusRequester,
    selectedSeasonState: MutableState<Season?>
) {
    // index must lie within seasons, or the lookup throws IndexOutOfBoundsException.
    val season = seasons[index]
    val value = selectedSeasonState.value
    // Seasons are matched by id, not by instance, so a reloaded Season with the same id still
    // shows as selected. A null state selects no row.
    val isSelected = value != null && value.id == season.id
    // Selection only shows while unfocused, as a faint accent tint with accent text. Focus
    // overrides it with solid accent and black text, so a focused row looks the same whether it is
    // selected or not.
    val colors = ClickableSurfaceDefaults.colors(
        containerColor = if (isSelected) AccentColor.copy(alpha = 0.15f) else Color.Transparent,
        contentColor = if (isSelected) AccentColor else Color.White,
        focusedContainerColor = AccentColor,
        focusedContentColor = Color.Black
    )
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = { selectedSeasonState.value = season },
        // The first season takes the initial focus.
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = colors
    ) {
        Text(text = season.name.orEmpty())
    }
}
