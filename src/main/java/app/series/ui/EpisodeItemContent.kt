/*
 * Draws one clickable row in an episode list. The row's look depends on whether the episode's id
 * matches the current episode's id. On click it runs an EpisodeSelectAction, which is built from
 * the row's episode and the shared state holders the caller passes in. Selection is decided by
 * comparison on every recomposition, so a change in currentEpisodeState restyles every visible row
 * without extra bookkeeping.
 */
package app.series.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.Icons
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import androidx.compose.material3.MaterialTheme
import app.livetv2.PlaybackState as PlaybackError
import app.ui.AppColors as ColorPrimary

/**
 * Must be called inside a lazy list item, since it extends LazyItemScope; index must be a valid
 * position in episodes.
 */
@Composable
fun LazyItemScope.EpisodeItemContent(
    index: Int,
    episodes: List<Episode>,
    context: Context,
    playerState: MutableIntState,
    currentEpisodeState: MutableState<Episode>,
    seasonState: MutableState<String>,
    seriesState: MutableState<Boolean>,
    detailsState: MutableState<PlaybackError>,
    onEpisodeClick: MutableLongState,
    selectedEpisodeState: MutableState<Boolean>
) {
    // Indexing throws if index is outside episodes, so the caller's item count has to come from
    // this same list.
    val episode = episodes[index]
    // Matching by id rather than by object equality keeps a row highlighted even when the current
    // episode is a different instance with the same id.
    val isSelected = currentEpisodeState.value.id == episode.id

    // The action is rebuilt only when episode, context or playerState change; the other state
    // holders are captured from the composition that first built it.
    val onClick = remember(episode, context, playerState) {
        // The state holders are passed on under the parameter names EpisodeSelectAction declares,
        // so the pairing is set by these named arguments, not by the local names.
        EpisodeSelectAction(
            episode = episode,
            context = context,
            selectedEpisode = currentEpisodeState,
            title = seasonState,
            isLoading = seriesState,
            loadingStage = detailsState,
            playbackPositionMs = onEpisodeClick,
            playerSessionError = selectedEpisodeState,
            retryCounter = playerState
        )
    }

    // The whole full-width row is the click target, and the background tint (primary at 10% alpha)
    // marks the selected episode.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(
                if (isSelected) ColorPrimary.primary.copy(alpha = 0.1f)
                else Color.Transparent
            )
            .padding(start = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected rows use the primary colour for both icon and title; unselected rows use gray
        // for the icon and white for the title.
        val iconTint = if (isSelected) ColorPrimary.primary else Color.Gray
        val icon = if (isSelected)
            Icons.Filled.PlayArrow
        else
            Icons.Filled.PlayCircleOutline

        // The icon is decorative, so it has a null content description and the title carries the
        // row's meaning.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = iconTint
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Long titles are cut to one line with an ellipsis, which keeps every row the same height.
        Text(
            text = episode.title,
            color = if (isSelected) ColorPrimary.primary else Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
