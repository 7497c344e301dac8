package app.series.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.launch
import app.ui.AppColors as ColorPrimary
import app.ui.AppColors as ColorSurface

/**
 * Details pane for one series: blurred backdrop, title, rating and plot, then either a season
 * picker with episodes or one play button, depending on isXcAccount. Selection, playback and
 * refresh go out through the callbacks; only the favorite flag is held here.
 */
@Composable
fun SeriesDetailsScreen(
    channel: ChannelItem?,
    seriesDetails: SeriesDetails?,
    season: Season?,
    episodes: List<Episode>,
    isLoadingDetails: Boolean,
    channelIndex: Int,
    isXcAccount: Boolean,
    onSeasonSelected: (Season) -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    onPlaySeriesClick: (ChannelItem) -> Unit,
    onRefreshCategories: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val isFavorite = remember { mutableStateOf(false) }
    // Created once and reused across recompositions of this screen.
    val favoriteRepository = remember { FavoriteRepository(context) }

    // Sync favorite state with repository
    LaunchedEffect(channel, channelIndex) {
        // The effect reruns whenever channel or channelIndex changes, cancelling any run still in
        // progress, so isFavorite follows the series currently shown.
        SeriesFavoriteToggle(channel, channelIndex, favoriteRepository, isFavorite)
    }


    // The background draws its own rounded shape; the clip after it keeps the blurred backdrop and
    // the gradient inside the same 12dp corners.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorSurface.Card, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
    ) {

        // With a null channel only the empty rounded card is shown, even if details or episodes
        // are present.
        channel?.let {

            // Uses the first backdrop URL when the details carry one, otherwise the channel icon;
            // the blur and 0.35 alpha keep it faint behind the text.
            AsyncImage(
                model = seriesDetails?.info?.backdrop?.firstOrNull()
                    ?: channel.iconUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(15.dp),
                alpha = 0.35f
            )

            // Fades from transparent at the top to 90% black at the bottom so white text over the
            // backdrop stays readable.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.9f)
                            )
                        )
                    )
            )

            // While details load, the spinner replaces the whole column, title included.
            if (isLoadingDetails) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = ColorPrimary.Accent
                )
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            channel.name,
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )

                        // Tapping adds or removes the series for this playlist, flips the icon,
                        // then runs onRefreshCategories so the favourites category follows.
                        IconButton(
                            onClick = FavoriteToggleAction(channelIndex, coroutineScope, channel, favoriteRepository, isFavorite, onRefreshCategories),
                            modifier = Modifier
                                .background(Color.Black.copy(alpha = 0.3f), CircleShape)
                                .size(40.dp)
                        ) {
                            FavoriteIconContent(
                                favoriteState = isFavorite
                            ).Content()
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Star,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFFFFC107)
                        )

                        Spacer(modifier = Modifier.width(4.dp))

                        // A missing rating falls back to the "not available" label, while a
                        // missing release date shows empty text.
                        Text(
                            seriesDetails?.info?.rating ?: stringResource(R.string.label_not_available),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Text(
                            seriesDetails?.info?.releaseDate ?: "",
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // This state is remembered inside the non-loading branch, so it is forgotten
                    // and the plot collapses again whenever isLoadingDetails turns true and back.
                    var expanded by remember { mutableStateOf(false) }
                    val plot = seriesDetails?.info?.plot ?: ""

                    Column {
                        // Collapsed, the plot shows two lines ending in an ellipsis; expanded
                        // lifts the limit.
                        Text(
                            text = plot,
                            color = Color.White.copy(alpha = 0.7f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (expanded) Int.MAX_VALUE else 2,
                            style = MaterialTheme.typography.bodySmall
                        )

                        // The toggle appears only for plots longer than 100 characters; the check
                        // counts characters, not rendered lines.
                        if (plot.length > 100) {

                            Text(
                                if (expanded)
                                    stringResource(R.string.see_less)
                                else
                                    stringResource(R.string.see_more),

                                modifier = Modifier
                                    .clickable {
                                        expanded = !expanded
                                    }
                                    .padding(vertical = 4.dp),

                                color = ColorPrimary.Accent,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelSmall
                            )

                        }
                    }

                    // XC accounts get a season picker and one row per episode; other accounts get
                    // a single button that plays the channel itself.
                    if (isXcAccount) {

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = stringResource(R.string.select_season),
                            color = ColorPrimary.Accent,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // Season dropdown
                        val expandedSeasons = remember { mutableStateOf(false) }

                        // The Box anchors the DropdownMenu to the season bar, so the menu opens
                        // against it rather than the whole screen.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                        ) {
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp)
                                    .clickable { expandedSeasons.value = true },
                                shape = RoundedCornerShape(8.dp),
                                color = Color.Black.copy(alpha = 0.35f)
                            ) {
                                // season is passed as is, including null.
                                SeasonTitleBar(
                                    season
                                )
                            }

                            // Season dropdown list
                            DropdownMenu(
                                expanded = expandedSeasons.value,
                                onDismissRequest = { expandedSeasons.value = false },
                                modifier = Modifier
                                    .width(348.dp)
                                    .background(ColorSurface.Menu)
                            ) {
                                // The menu closes right after the choice is forwarded, so picking
                                // a season needs no extra dismiss tap. A null seriesDetails is
                                // passed through unchanged.
                                SeasonDropdownContent(
                                    details = seriesDetails,
                                    onSeasonClick = { selected ->
                                        onSeasonSelected(selected)
                                        expandedSeasons.value = false
                                    },
                                    selectedSeasonState = expandedSeasons
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = stringResource(R.string.episodes),
                            color = ColorPrimary.Accent,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // Episode list
                        episodes.forEach { episode ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 4.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color.Black.copy(alpha = 0.28f))
                                    .clickable { onEpisodeClick(episode) }
                                    .padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Fixed 32dp circle so episode numbers line up regardless of digit
                                // count.
                                Box(
                                    modifier = Modifier
                                        .size(32.dp)
                                        .background(ColorPrimary.Accent.copy(alpha = 0.2f), CircleShape),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = episode.episodeNum.toString(),
                                        color = ColorPrimary.Accent,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                                Spacer(modifier = Modifier.width(12.dp))
                                // weight(1f) gives the title the leftover width, so the play icon
                                // stays at the end of the row; long titles are cut to one line.
                                Text(
                                    text = episode.title,
                                    modifier = Modifier.weight(1f),
                                    color = Color.White,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Icon(
                                    imageVector = Icons.Filled.PlayArrow,
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = ColorPrimary.Accent
                                )
                            }
                        }

                    } else {

                        Spacer(modifier = Modifier.height(24.dp))

                        Button(
                            onClick = {
                                onPlaySeriesClick(channel)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = ColorPrimary.Accent)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.PlayArrow,
                                contentDescription = null
                            )
                        }

                    }
                }
            }

        }

    }

}
