/*
 * Composable content for an animated-visibility slot that shows the series details panel as a
 * fixed-height, full-width column holding SeriesDetailsScreen. Every value the screen shows is
 * read from the SeriesUiState and the int scroll state given at construction, so changes to them
 * recompose the panel. Episode and play-series clicks go through remembered click handlers that
 * also get the coroutine scope, the context and the shared visibility state. Season picks and
 * refresh go straight to the constructor callbacks.
 */
package app.series.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import kotlinx.coroutines.CoroutineScope

class EpisodeListAnimation(
    val onChannelClick: (ChannelItem) -> Unit,
    val episodeState: SeriesUiState,
    val onSeasonClick: (Season) -> Unit,
    val scope: CoroutineScope,
    val context: Context,
    val onEpisodeClick: (Episode) -> Unit,
    val onFavoriteClick: (ChannelItem) -> Unit,
    val onBack: () -> Unit,
    val scrollState: MutableIntState,
    val visibleState: MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedScope: AnimatedVisibilityScope) {
        // Height comes before padding, so the box stays 380 dp tall and its content gets 380 − 16
        // − 16 = 348 dp of height, with no inset on the start side.
        val animationModifier = Modifier
            .height(380.dp)
            .fillMaxWidth(1.0f)
            .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)

        Column(
            // Vertical drags are consumed here so they don't reach the player underneath
            modifier = animationModifier.draggable(rememberDraggableState { }, Orientation.Vertical)
        ) {
            SeriesDetailsScreen(
                channel = episodeState.selectedSeries,
                seriesDetails = episodeState.seriesDetails,
                season = episodeState.selectedSeason,
                episodes = episodeState.episodesToShow,
                isLoadingDetails = episodeState.isLoadingDetails,
                channelIndex = scrollState.intValue,
                isXcAccount = episodeState.isXcAccount,
                onSeasonSelected = onSeasonClick,
                onEpisodeClick = remember(scope, context, onEpisodeClick) {
                    // Remembered on scope, context and the callback, so one handler instance is
                    // reused across recompositions and rebuilt only when one of those changes.
                    EpisodeClickHandler(scope, context, onEpisodeClick, visibleState)
                },
                onPlaySeriesClick = remember(scope, context, onFavoriteClick) {
                    // Play-series clicks are routed to onFavoriteClick through a
                    // ChannelClickHandler, remembered on the same kind of keys.
                    ChannelClickHandler(scope, context, onFavoriteClick, visibleState)
                },
                onRefreshCategories = { onBack() }
            )
        }
    }
}
