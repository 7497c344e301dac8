/*
 * Draws the chosen series as a full-screen panel that keeps remote focus inside itself. The focus
 * links are built from two requesters: the caller's, which sits on Back, and a local one on the
 * season header. Flags in the UI state pick the branch. While details load, a spinner shows. For
 * an Xtream account with details, a season header, its dropdown and an episode list follow.
 * Otherwise only the buttons, name and plot appear. Season picks and episode clicks go straight to
 * the caller's callbacks, and both Back paths pass null to onSeriesSelected.
 */
package app.tv.series

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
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
 * Xtream account the season header, whose dropdown chooses the season, and the chosen season's
 * episode rows (number badge, title, play icon), else one Play button for the M3U entry. Back (the
 * button or the key) clears the selection. The remote stays in the panel: the season header's
 * Left, Right and Up lead to Back, the episode rows' Left and Right to the season header, and the
 * last row's Down to Back.
 */
@OptIn(ExperimentalComposeUiApi::class)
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
    // With no series selected, nothing here is composed, so this BackHandler is not registered and
    // the Back key falls to handlers outside the panel.
    val series = uiState.selectedSeries ?: return
    val seasonFocusRequester = remember { FocusRequester() }
    // Local to the panel, so the dropdown starts closed each time the panel enters composition.
    val seasonsExpanded = remember { mutableStateOf(false) }
    BackHandler { onSeriesSelected(null) }
    // Keyed on the series, so opening another series moves focus to Back again; runCatching
    // absorbs the exception if the requester is not attached yet.
    LaunchedEffect(series) { runCatching { focusRequester.requestFocus() } }
    // Cancelling exit keeps focus from leaving the column, and focusGroup makes its children one
    // focus unit. The 0.92 black hides the browser underneath almost entirely.
    Column(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.92f)).padding(48.dp)
            .focusProperties { exit = { FocusRequester.Cancel } }
            .focusGroup(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The caller's requester sits on Back, and it is the target every focus link below
            // points to.
            PanelButton(
                stringResource(R.string.back_button),
                false,
                Modifier.focusRequester(focusRequester).focusProperties(FocusUpLink(focusRequester))
            ) { onSeriesSelected(null) }
            // The label and the selected tint both follow isFavorite, so the button shows the
            // state the toggle would undo.
            PanelButton(
                stringResource(if (uiState.isFavorite) R.string.favorites_remove else R.string.content_desc_favorite),
                uiState.isFavorite
            ) { onFavoriteToggle(series) }
            // Only M3U entries get Play here; Xtream series play through their episode rows.
            if (!uiState.isXcAccount) PanelButton(stringResource(R.string.play_label), false) { onPlayM3uClick(series) }
        }
        Text(series.name, style = MaterialTheme.typography.headlineSmall, color = Color.White)
        // The plot appears only once details have loaded and carry one, capped at four lines.
        uiState.seriesDetails?.info?.plot?.let { Text(it, color = Color.LightGray, maxLines = 4) }
        // Read once into a local, so the null check in the branch below still holds when
        // details.seasons is read.
        val details = uiState.seriesDetails
        // Loading wins over everything else; when not loading and either not Xtream or no details,
        // nothing follows the plot.
        if (uiState.isLoadingDetails) {
            CircularProgressIndicator(color = AccentColor)
        } else if (uiState.isXcAccount && details != null) {
            // The Box anchors the dropdown to the season header.
            Box {
                Surface(
                    onClick = { seasonsExpanded.value = !seasonsExpanded.value },
                    modifier = Modifier.focusRequester(seasonFocusRequester).focusProperties(FocusAllLinks(focusRequester)),
                    colors = panelColors(false)
                ) {
                    Row(Modifier.padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                        // With no season selected, seasonName passes an empty string as the
                        // number.
                        Text(seasonName(uiState.selectedSeason), fontWeight = FontWeight.Bold)
                        Icon(if (seasonsExpanded.value) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown, null)
                    }
                }
                // Tapping outside or pressing back inside the menu closes it.
                DropdownMenu(expanded = seasonsExpanded.value, onDismissRequest = { seasonsExpanded.value = false }) {
                    // One item per season, in the order details.seasons gives. SeasonSelectAction
                    // receives the expanded state along with the season.
                    details.seasons.forEach { season ->
                        DropdownMenuItem(
                            text = { Text(seasonName(season), Modifier.padding(vertical = 4.dp), color = Color.White) },
                            onClick = { SeasonSelectAction(onSeasonSelected, season, seasonsExpanded).invoke() }
                        )
                    }
                }
            }
            val episodes = uiState.episodesToShow
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each row gets two sets of focus links: EpisodeFocusOrder, built from its index
                // and the whole list, and FocusLinkPair, toward the season header and Back.
                itemsIndexed(episodes) { index, episode ->
                    EpisodeCard(
                        episode,
                        Modifier.focusProperties(EpisodeFocusOrder(index, episodes, focusRequester))
                            .focusProperties(FocusLinkPair(seasonFocusRequester, focusRequester, false)),
                        EpisodeClickAction(onEpisodeClick, episode)
                    )
                }
            }
        }
    }
}

/** A season's name, or "Season N" where it has none. */
@Composable
private fun seasonName(season: Season?): String =
    season?.name ?: stringResource(R.string.season_with_number, season?.seasonNumber ?: "")

/** One episode row: its number in a round badge, its title, and a play icon. */
@Composable
private fun EpisodeCard(episode: Episode, modifier: Modifier, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth(), colors = panelColors(false)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 32 dp circle holding the episode number at 12 sp.
            Box(
                Modifier.size(32.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                Text(episode.episodeNum.toString(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(16.dp))
            // The title takes the width the badge and icon leave and ends in an ellipsis when it
            // does not fit.
            Text(episode.title, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Icon(Icons.Filled.PlayArrow, null, Modifier.size(20.dp))
        }
    }
}

/**
 * Colours for every panel surface. Selected tints the container with the accent at 30 percent, and
 * focus always fills with the accent and black text, selected or not.
 */
@Composable
private fun panelColors(selected: Boolean) = ClickableSurfaceDefaults.colors(
    containerColor = if (selected) AccentColor.copy(alpha = 0.3f) else Color.White.copy(alpha = 0.1f),
    contentColor = Color.White,
    focusedContainerColor = AccentColor,
    focusedContentColor = Color.Black
)

/**
 * A small text button on panel colours; the modifier defaults to none, so only Back carries focus
 * links.
 */
@Composable
private fun PanelButton(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = modifier, colors = panelColors(selected)) {
        Text(text, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    }
}
