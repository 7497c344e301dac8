/*
 * Picks the player for the device type: TV gets SeriesPlayerTvScreen and other devices get
 * EpisodePlayer. Both receive the series, episode, stream URL and user agent taken from the
 * activity's extras, and both finish the activity on back.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import androidx.compose.runtime.Composable
import com.selnetia.core_data.xtream.models.Episode
import app.tv.series.SeriesPlayerTvScreen
import app.series.ui.EpisodePlayer

class SeriesPlayerContent(
    private val isTv: Boolean,
    private val seriesId: Int,
    private val seriesName: String,
    private val categoryId: String,
    private val episode: Episode,
    private val streamUrl: String,
    private val userAgent: String,
    private val activity: SeriesPlayerActivity
) {

    @Composable
    operator fun invoke() {
        if (isTv) {
            SeriesPlayerTvScreen(
                seriesId = seriesId,
                seriesName = seriesName,
                seriesDescription = categoryId,
                episode = episode,
                streamUrl = streamUrl,
                playerOptions = userAgent,
                onBack = { activity.finish() }
            )
        } else {
            // Reading the state value here subscribes this composition, so EpisodePlayer is
            // recomposed with the new flag whenever PiP mode changes.
            val pipMode = activity.pipModeState.value
            EpisodePlayer(
                seriesId = seriesId,
                seriesName = seriesName,
                initialEpisode = episode,
                initialUrl = streamUrl,
                initialUserAgent = userAgent,
                isFavorite = pipMode,
                onBack = { activity.finish() }
            )
        }
    }
}
