/*
 * Immutable snapshot of the series screen, from categories down to the episodes of the chosen
 * season. As a data class it can be changed through copy, which keeps the untouched fields. The
 * defaults describe a first load: nothing selected, empty lists and map, isLoading true, and
 * sorting by NAME.
 */
package app.tv.series

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.SeriesSortMode
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

data class SeriesTvUiState(
    val categories: List<SeriesCategoryTvItem> = emptyList(),
    val series: List<ChannelItem> = emptyList(),
    val selectedCategory: SeriesCategoryTvItem? = null,
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val selectedSeries: ChannelItem? = null,
    val seriesDetails: SeriesDetails? = null,
    val isLoadingDetails: Boolean = false,
    val isXcAccount: Boolean = false,
    val isFavorite: Boolean = false,
    val selectedSeason: Season? = null,
    val episodesToShow: List<Episode> = emptyList(),
    val seriesRatingById: Map<Int, String> = emptyMap(),
    val sortMode: SeriesSortMode = SeriesSortMode.NAME
)
