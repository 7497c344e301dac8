/*
 * Wraps the series player in a composition-local layout direction and forwards every other
 * constructor value unchanged to SeriesPlayerScaffold, which it creates and invokes at once. The
 * direction comes from the activity's check of the saved language, so right-to-left applies to
 * everything the scaffold and player content draw.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.selnetia.core_data.xtream.models.Episode

class SeriesPlayerActivityContent(
    private val layoutDirection: LayoutDirection,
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
        // Provided outermost so that AppTheme and both player screens below it read the same
        // direction.
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            SeriesPlayerScaffold(
                language = language,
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
