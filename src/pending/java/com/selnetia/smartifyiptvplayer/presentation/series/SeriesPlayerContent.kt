package com.selnetia.smartifyiptvplayer.presentation.series

import androidx.compose.runtime.Composable
import com.selnetia.core_data.xtream.models.Episode
import app.tv.series.SeriesPlayerTvScreen
import app.series.ui.PlayerScreen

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
        // Only the TV screen receives categoryId. Only the phone screen receives the
        // picture-in-picture flag. Closing either one finishes the activity.
        if (isTv) {
            SeriesPlayerTvScreen(
                seriesId = seriesId,
                seriesName = seriesName,
                categoryId = categoryId,
                episode = episode,
                streamUrl = streamUrl,
                userAgent = userAgent,
                onClose = { activity.finish() }
            )
        } else {
            // Reading the state value here subscribes this composition, so entering or leaving
            // picture-in-picture redraws the player.
            val pipMode = activity.pipModeState.value
            PlayerScreen(
                seriesId = seriesId,
                seriesName = seriesName,
                episode = episode,
                streamUrl = streamUrl,
                userAgent = userAgent,
                isPipMode = pipMode,
                onClose = { activity.finish() }
            )
        }
    }
}
