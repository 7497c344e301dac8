/*
 * Applies AppTheme, configured by the saved language code, around the series player. It passes its
 * other values through unchanged to SeriesPlayerContent, which it creates and invokes inside the
 * theme so that all player UI draws with it.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import androidx.compose.runtime.Composable
import com.selnetia.core_data.xtream.models.Episode
import app.ui.AppTheme

class SeriesPlayerScaffold(
    private val language: String,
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
        AppTheme(language) {
            SeriesPlayerContent(
                isTv = isTv,
                seriesId = seriesId,
                seriesName = seriesName,
                categoryId = categoryId,
                episode = episode,
                streamUrl = streamUrl,
                userAgent = userAgent,
                activity = activity
            )()
        }
    }
}
