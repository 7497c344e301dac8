package com.selnetia.smartifyiptvplayer.presentation.series

import android.content.Context
import androidx.compose.runtime.State
import app.series.ui.SeriesUiState
import app.tv.series.SeriesCategoryTvItem
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.SeriesSortMode
import com.selnetia.core_data.xtream.models.Episode

/** Plays an episode of the selected series, by its Xtream episode URL. */
class MobileSeriesSelectionHandler(
    private val activity: SeriesActivity,
    private val context: Context,
    private val state: State<SeriesUiState>
) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        val series = state.value.selectedSeries ?: return
        val url = SeriesActivity.buildEpisodeStreamUrl(context, episode)
        activity.openEpisodePlayer(series.streamId, series.name, state.value.selectedCategory?.id, episode, url)
    }
}

/** The TV form of [MobileSeriesSelectionHandler]. */
class TvSeriesSelectionHandler(
    private val activity: SeriesActivity,
    private val state: State<SeriesUiState>
) : (Episode) -> Unit by MobileSeriesSelectionHandler(activity, activity, state)

/**
 * Plays an M3U series, which has one stream URL and no episodes, as its only episode. The players
 * show "series - episode", so a name such as "City Beat S01E02" splits at its episode's mark.
 */
class MobileSeriesRetry(private val activity: SeriesActivity) : (ChannelItem) -> Unit {
    override fun invoke(item: ChannelItem) {
        val url = item.streamUrl ?: return
        val at = Regex("""\bS\d+\s*E\d+""", RegexOption.IGNORE_CASE).find(item.name)?.range?.first ?: item.name.length
        val episode = Episode(item.streamId.toString(), 1, item.name.drop(at), url.substringAfterLast('.', "mp4"), 1)
        activity.openEpisodePlayer(item.streamId, item.name.take(at).trim(' ', '-').ifEmpty { item.name }, item.categoryId, episode, url)
    }
}

/** The TV form of [MobileSeriesRetry]. */
class TvSeriesSortHandler(activity: SeriesActivity) : (ChannelItem) -> Unit by MobileSeriesRetry(activity)

/** Selects the view model's category that a TV category item stands for. */
class TvCategorySelectionHandler(
    private val state: State<SeriesUiState>,
    private val activity: SeriesActivity
) : (SeriesCategoryTvItem) -> Unit {
    override fun invoke(item: SeriesCategoryTvItem) {
        state.value.categories.find { it.id == item.id }?.let { activity.viewModel.onCategorySelected(it) }
    }
}
