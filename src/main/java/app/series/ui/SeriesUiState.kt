/*
 * Holds the series screen's immutable UI state: categories, the series list, the current
 * selection, loaded details with the chosen season and its episodes, search text, sort mode, and
 * per-series rating and modification lookups. The defaults describe a screen that is still
 * loading: isLoading is true, lists and maps are empty, nothing is selected and sorting is by
 * name.
 */
package app.series.ui

import app.livetv.CategoryUiItem
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.SeriesSortMode
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

data class SeriesUiState(
    val categories: List<CategoryUiItem> = emptyList(),
    val series: List<ChannelItem> = emptyList(),
    val selectedCategory: CategoryUiItem? = null,
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val selectedSeries: ChannelItem? = null,
    val seriesDetails: SeriesDetails? = null,
    val isLoadingDetails: Boolean = false,
    val selectedSeason: Season? = null,
    val episodesToShow: List<Episode> = emptyList(),
    val isXcAccount: Boolean = false,
    val isFavorite: Boolean = false,
    /** Rating per series, keyed by series id. */
    val seriesRatingById: Map<Int, String> = emptyMap(),
    /** Last-modified time per series, keyed by series id. */
    val seriesLastModifiedById: Map<Int, Long> = emptyMap(),
    val sortMode: SeriesSortMode = SeriesSortMode.NAME,
)
