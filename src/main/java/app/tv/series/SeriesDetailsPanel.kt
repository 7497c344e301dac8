package app.tv.series

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.AccentColor
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.smartifyiptvplayer.R

/**
 * The chosen series over the browser: back, its name, the favourite toggle and its plot; for an
 * Xtream account its seasons and the chosen season's episodes, else one Play button for the M3U
 * entry. Back (the button or the key) clears the selection.
 */
@Composable
fun SeriesDetailsPanel(
    uiState: SeriesTvUiState,
    focusRequester: FocusRequester,
    onFavoriteToggle: (ChannelItem) -> Unit,
    onSeasonSelected: (Season) -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    onPlayM3uClick: (ChannelItem) -> Unit,
    onSeriesSelected: (ChannelItem?) -> Unit
) {
    val series = uiState.selectedSeries ?: return
    BackHandler { onSeriesSelected(null) }
    LaunchedEffect(series) { runCatching { focusRequester.requestFocus() } }
    Column(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.92f)).padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            PanelButton(stringResource(R.string.back_button), false, Modifier.focusRequester(focusRequester)) { onSeriesSelected(null) }
            PanelButton(
                stringResource(if (uiState.isFavorite) R.string.favorites_remove else R.string.content_desc_favorite),
                uiState.isFavorite
            ) { onFavoriteToggle(series) }
            if (!uiState.isXcAccount) PanelButton(stringResource(R.string.play_label), false) { onPlayM3uClick(series) }
        }
        Text(series.name, style = MaterialTheme.typography.headlineSmall, color = Color.White)
        uiState.seriesDetails?.info?.plot?.let { Text(it, color = Color.LightGray, maxLines = 4) }
        val details = uiState.seriesDetails
        if (uiState.isLoadingDetails) {
            CircularProgressIndicator(color = AccentColor)
        } else if (uiState.isXcAccount && details != null) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(details.seasons) { season ->
                    PanelButton(season.name ?: stringResource(R.string.season_with_number, season.seasonNumber), season.id == uiState.selectedSeason?.id) {
                        onSeasonSelected(season)
                    }
                }
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                items(uiState.episodesToShow) { episode ->
                    PanelButton("${episode.episodeNum}. ${episode.title}", false) { onEpisodeClick(episode) }
                }
            }
        }
    }
}

@Composable
private fun PanelButton(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) AccentColor.copy(alpha = 0.3f) else Color.White.copy(alpha = 0.1f),
            contentColor = Color.White,
            focusedContainerColor = AccentColor,
            focusedContentColor = Color.Black
        )
    ) {
        Text(text, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    }
}
