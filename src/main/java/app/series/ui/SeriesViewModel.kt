/*
 * Holds the series screen's state in a single flow and rebuilds it from the loaded series list,
 * the stored categories and the favorites table. The channels list is the unfiltered source, while
 * category, search text and sort mode live in the state and are combined by filterChannels
 * whenever one of them changes. Category and favorite queries are scoped by playlistId, so it must
 * be set before they run. Loading, series selection and favorite changes go to helper jobs that
 * receive this view model.
 */
package app.series.ui

import android.app.Application
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import androidx.lifecycle.AndroidViewModel
import app.livetv.CategoryUiItem
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.SeriesDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.core_data.repository.playlist.SeriesSortMode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SeriesViewModel(application: Application) : AndroidViewModel(application) {

    internal val playlistRepository = PlaylistRepository(application)
    internal val xtreamRepository = XtreamRepository(application)
    internal val playlistDao = PlaylistDao(application)
    internal val seriesDao = SeriesDao(application)
    private val categoryDao = CategoryDao(application)
    internal val favoriteDao = FavoriteDao(application)

    private val _state = MutableStateFlow(SeriesUiState())
    val state = _state
    internal val mutableState get() = _state

    internal var channels: List<ChannelItem> = emptyList()
    /**
     * This is set from channels once, at construction; reassigning channels later does not update
     * it.
     */
    internal var visibleChannels: List<ChannelItem> = channels

    /**
     * A value of -1 means no playlist is loaded, and SeriesFavoriteToggle returns early on it.
     */
    var playlistId: Int = -1

    fun loadCategories(
        from: Boolean,
        ratingById: Map<Int, String>,
        lastModifiedById: Map<Int, Long>
    ) {
        // Each stored category's count is the number of loaded series in it, so channels must be
        // filled before this runs.
        val cats = categoryDao.getCategoriesByType(playlistId, "series").map { category ->
            CategoryUiItem(
                count = channels.count { it.categoryId == category.categoryId },
                id = category.categoryId,
                name = category.categoryName,
                isSpecial = false
            )
        }
        // The favorites count comes from the favorites table rather than from channels, so it can
        // include series that are absent from the current list.
        val favoritesCount = loadFavorites().size
        val favCategory = CategoryUiItem(
            id = "FAV",
            name = LanguagePreferenceManager.localized(getApplication<Application>()).getString(R.string.category_favorites),
            count = favoritesCount,
            isSpecial = true
        )
        val allCategory = CategoryUiItem(
            id = "ALL",
            name = LanguagePreferenceManager.localized(getApplication<Application>()).getString(R.string.category_all_series),
            count = channels.size,
            isSpecial = true
        )
        // Favorites and All always take indexes 0 and 1, ahead of the stored categories.
        val uiCategories = buildList {
            add(favCategory)
            add(allCategory)
            // A lone "All channels" category adds nothing next to the "ALL" entry
            if (from || (cats.size != 1 || cats[0].name != "All channels" && cats[0].name != "All Channels"))
                addAll(cats)
        }
        // A previous selection survives a reload; otherwise index 1, the All entry, is chosen.
        val selected = _state.value.selectedCategory ?: uiCategories.getOrElse(1) { uiCategories.first() }
        // filterChannels reads the rating and modified maps from the state, so the new ones are
        // stored first.
        _state.value = _state.value.copy(seriesRatingById = ratingById, seriesLastModifiedById = lastModifiedById)
        _state.value = _state.value.copy(
            categories = uiCategories,
            seriesRatingById = ratingById,
            seriesLastModifiedById = lastModifiedById,
            selectedCategory = selected,
            series = filterChannels(selected.id, _state.value.searchQuery, channels, _state.value.sortMode),
            isLoading = false,
            isXcAccount = from
        )
    }

    fun selectSeason(season: Season) {
        // Episodes are keyed by the season number as text, so season 2 reads the key "2"; missing
        // details or a missing key give an empty list.
        val episodes = _state.value.seriesDetails?.episodes?.get(season.seasonNumber.toString()) ?: emptyList()
        _state.value = _state.value.copy(selectedSeason = season, episodesToShow = episodes)
    }

    fun changeSortMode(sortMode: SeriesSortMode) {
        _state.value = _state.value.copy(
            sortMode = sortMode,
            series = filterChannels(
                _state.value.selectedCategory?.id ?: "ALL",
                _state.value.searchQuery,
                channels,
                sortMode
            )
        )
    }

    fun filterChannels(
        categoryId: String,
        query: String,
        source: List<ChannelItem>,
        sortMode: SeriesSortMode
    ): List<ChannelItem> {

        // FAV discards source and reads the favorites table instead.
        val filteredByCategory = when (categoryId) {
            "ALL" -> source
            "FAV" -> loadFavorites()
            else -> source.filter { it.categoryId == categoryId }
        }

        // The search is a case-insensitive substring match on the name; blank text keeps every
        // item.
        val filteredBySearch = if (query.isNullOrBlank()) {
            filteredByCategory
        } else {
            filteredByCategory.filter { series ->
                series.name.contains(query, ignoreCase = true)
            }
        }

        val ratingMap = _state.value.seriesRatingById
        val modifiedMap = _state.value.seriesLastModifiedById
        return when (sortMode) {
            SeriesSortMode.NAME -> filteredBySearch.sortedWith(ChannelNameComparator())
            // The RATING sort passes the rating map, and NEW_ADDED passes the modified map, each
            // to a comparator wrapped in a fallback comparator.
            SeriesSortMode.RATING -> filteredBySearch.sortedWith(FallbackNameComparator(MappedNameComparator(this, ratingMap)))
            SeriesSortMode.NEW_ADDED -> filteredBySearch.sortedWith(FallbackStreamIdComparator(StreamIdMapComparator(modifiedMap)))
        }
    }

    fun updateQuery(query: String) {
        val filtered = filterChannels(
            _state.value.selectedCategory?.id ?: "ALL",
            query,
            channels,
            _state.value.sortMode
        )
        _state.value = _state.value.copy(searchQuery = query, series = filtered)
    }

    /**
     * Rebuilds ChannelItems from favorite rows: a numeric external id such as "123" becomes
     * streamId 123, a name key gives 0, and a null url becomes an empty string.
     */
    fun loadFavorites(): ArrayList<ChannelItem> {
        val favs = favoriteDao.getFavoritesByType(playlistId, "series")
        return ArrayList(favs.map {
            ChannelItem(
                dbId = it.id ?: 0,
                streamId = it.externalId?.toIntOrNull() ?: 0,
                name = it.name,
                iconUrl = it.streamIcon,
                streamUrl = it.url ?: "",
                categoryId = it.categoryId
            )
        })
    }

    fun onCategorySelected(category: CategoryUiItem) = OnCategorySelectedCoroutine(this, category).run()

    fun onSearchQueryChanged(query: String) = updateQuery(query)

    fun onSeriesSelected(item: ChannelItem?) {
        // The selection job runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) { OnSeriesSelectedContinuation(item, this@SeriesViewModel).run() }
    }

    fun onSeasonSelected(season: Season) = selectSeason(season)

    fun onSortModeChanged(sortMode: SeriesSortMode) = changeSortMode(sortMode)

    fun onFavoriteStatusChanged() {
        // Unlike series selection, this job starts on viewModelScope's default main dispatcher.
        viewModelScope.launch { FavoriteStatusCoroutine(this@SeriesViewModel).run() }
    }

    suspend fun fetchSeries(playlistId: Int) = SeriesLoadDataJob(this, playlistId).run()

    // Ratings above 10 are treated as being on a 100-point scale
    fun parseRating(value: String?): Float {
        // Commas become dots, so "8,5" gives 8.5 and "85" also gives 8.5; null or unparsable text
        // gives 0.
        val cleaned = value?.trim()?.toString()?.replace(",", ".") ?: return 0f
        val rating = cleaned.toFloatOrNull() ?: return 0f
        return if (rating > 10f) rating / 10f else rating
    }
}
