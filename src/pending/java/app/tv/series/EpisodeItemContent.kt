/*
 * Draws one row of a lazy episode list as a clickable TV surface. The episode comes from the held
 * list by index and is flagged selected when its id matches selectedEpisode. A click hands that
 * episode to onEpisodeClick, and the label inside shows the same flag.
 */
package app.tv.series

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import com.selnetia.core_data.xtream.models.Episode
import app.ui.AccentColor

/**
 * Renders one episode row by index. Selection compares episode ids, not instances.
 */
class EpisodeItemContent(
    private val episodes: List<Episode>,
    private val selectedEpisode: Episode,
    private val onEpisodeClick: Function1<Episode, Unit>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within episodes, or this throws.
        val episode = episodes[index]
        // A different Episode object with the same id still counts as selected.
        val isSelected = episode.id == selectedEpisode.id
        // Focus overrides selection: any focused row turns accent with black content. The 15%
        // accent tint and accent text show only on an unfocused selected row.
        Surface(
            onClick = { onEpisodeClick(episode) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            shape = ClickableSurfaceDefaults.shape(
                shape = RoundedCornerShape(8.dp),
            ),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (isSelected) AccentColor.copy(alpha = 0.15f) else Color.Transparent,
                contentColor = if (isSelected) AccentColor else Color.White,
                focusedContainerColor = AccentColor,
                focusedContentColor = Color.Black,
            ),
        ) {
            // The label gets the same selection flag, so its look stays in step with the surface
            // colors.
            EpisodeLabelContent(
                selected = isSelected,
                episode = episode,
            )
        }
    }
}
