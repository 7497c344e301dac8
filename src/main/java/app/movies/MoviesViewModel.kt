/*
 * Holds the movie-browsing screen state for one playlist. Movies, categories and favorites are
 * read from the database off the main thread, and each category is presorted three ways into
 * cachedMovies. Category, search and sort changes then only filter those presorted lists. loadData
 * must run first. Until then the cache is empty, so selectCategory, onSearchQuery and setSortMode
 * produce empty lists. Filtering and loading share loadJob, so a newer request cancels an older
 * filter. selectMovie fetches extra VOD info only when the account is flagged as Xtream.
 */
package app.movies

import android.app.Application
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livetv.CategoryUiItem
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.CategoryEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.repository.playlist.MovieSortMode
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.core_data.repository.playlist.toMovieItem
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesViewModel(application: Application) : AndroidViewModel(application) {

    private val playlistRepository = PlaylistRepository(application)
    private val xtreamRepository = XtreamRepository(application)

    private val playlistDao = PlaylistDao(application)
    private val movieDao = MovieDao(application)
    private val categoryDao = CategoryDao(application)
    private val favoriteDao = FavoriteDao(application)

    private val _state = MutableStateFlow(MoviesUiState())
    val state: StateFlow<MoviesUiState> = _state.asStateFlow()

    /**
     * Holds the latest filtering coroutine started by updateMoviesFromPreparedCache. loadData
     * cancels it so that a filter run against the old cache cannot overwrite the freshly loaded
     * list.
     */
    private var loadJob: Job? = null

    /**
     * Cancelled and replaced on each selectMovie call, so only the most recently selected movie's
     * info reaches the state.
     */
    private var infoJob: Job? = null

    /**
     * -1 means no playlist has been chosen yet. loadData keeps the last valid id, so calling
     * loadData(-1) reloads that playlist.
     */
    private var selectedPlaylistId: Int = -1

    /**
     * Keyed by real category ids plus the favorites and all-movies ids. The whole map is replaced
     * on each load.
     */
    private var cachedMovies: Map<String, MovieSortBuckets> = emptyMap()

    private val favoritesId = application.getString(R.string.special_id_fav)
    private val allId = application.getString(R.string.special_id_all)

    /**
     * Passing -1 reloads the previously selected playlist. If none was ever set, the method
     * returns without doing any work.
     */
    fun loadData(playlistId: Int) {
        if (playlistId != -1) selectedPlaylistId = playlistId
        if (selectedPlaylistId == -1) return

        viewModelScope.launch {
            loadJob?.cancel()
            // The spinner shows only on the first load, while categories are still empty. Later
            // reloads keep showing the existing list.
            if (_state.value.categories.isEmpty()) {
                _state.value = _state.value.copy(isLoading = true)
            }

            // Takes a snapshot of the current selection, query and sort so the background
            // preparation can produce an initial filtered list.
            val currentCategoryId = _state.value.selectedCategory?.id
            val currentQuery = _state.value.searchQuery
            val currentSort = _state.value.sortMode

            val data = withContext(Dispatchers.IO) {
                val playlist = playlistDao.getById(selectedPlaylistId)
                // A playlist counts as Xtream when its type is "xc" or when stored XC account info
                // exists for it.
                val isXtream = playlist?.playlistType == "xc" || playlistRepository.getXcAccountInfo(selectedPlaylistId) != null

                val movies = movieDao.getMoviesByPlaylist(selectedPlaylistId).map { it.toMovieItem() }
                val categoryEntities = categoryDao.getCategoriesByType(selectedPlaylistId, "movie")
                val favorites = favoriteDao.getMovieFavoritesWithDetails(selectedPlaylistId).map {
                    // When a favorite's external id is not numeric, its stream id becomes 0.
                    MovieItem(it.dbId, it.externalId.toIntOrNull() ?: 0, it.name, it.streamIcon, it.url, it.categoryId, it.isAdult, it.rating, it.added)
                }

                // Sorting every category three times is CPU-bound work, so it runs on the Default
                // dispatcher instead of IO.
                withContext(Dispatchers.Default) {
                    prepareMovieSlices(movies, categoryEntities, favorites, currentCategoryId, currentQuery, currentSort, isXtream)
                }
            }

            cachedMovies = data.movieCache
            // Any filter started while loading used the old cache, so it is cancelled before the
            // new data is published.
            loadJob?.cancel()
            val latest = _state.value
            // State is re-read after loading. If the user picked a category meanwhile and it still
            // exists, it stays selected; otherwise the prepared selection is used. Filtering runs
            // again with the latest query and sort, because either may have changed during the
            // load.
            val selected = data.categories.find { it.id == latest.selectedCategory?.id } ?: data.selectedCategory
            _state.value = _state.value.copy(
                isLoading = false,
                isXcAccount = data.isXtream,
                categories = data.categories,
                selectedCategory = selected,
                movies = filterMovies(selected.id, latest.searchQuery, latest.sortMode, data.movieCache),
            )
        }
    }

    /**
     * Builds the per-category sort caches and the category list. For example, movies in categories
     * A, A and B give counts A=2 and B=1, and five cache entries: all, favorites, A and B each get
     * their three sorted buckets.
     */
    private fun prepareMovieSlices(
        movies: List<MovieItem>,
        categoryEntities: List<CategoryEntity>,
        favorites: List<MovieItem>,
        prevId: String?,
        query: String,
        sort: MovieSortMode,
        isXtream: Boolean,
    ): PreparedMoviesData {
        val movieMeta = movies.map { it.toSortableMovie() }
        val favMeta = favorites.map { it.toSortableMovie() }

        // A category entity with no matching movies gets a count of 0.
        val counts = movieMeta.groupingBy { it.movie.categoryId }.eachCount()
        val cache = mutableMapOf<String, MovieSortBuckets>().apply {
            put(allId, buildMovieCache(movieMeta))
            put(favoritesId, buildMovieCache(favMeta))

            // Movies without a category id appear only in the all-movies bucket.
            movieMeta.groupBy { it.movie.categoryId }.forEach { (id, items) ->
                if (id != null) put(id, buildMovieCache(items))
            }
        }

        // The two special entries always come first: favorites at index 0 and all movies at index
        // 1.
        val cats = mutableListOf(
            CategoryUiItem(
                count = favorites.size,
                id = favoritesId,
                name = LanguagePreferenceManager.localized(getApplication<Application>()).getString(R.string.category_favorites),
                isSpecial = true
            ),
            CategoryUiItem(
                count = movies.size,
                id = allId,
                name = LanguagePreferenceManager.localized(getApplication<Application>()).getString(R.string.movies),
                isSpecial = true
            )
        )
        cats.addAll(categoryEntities.map { CategoryUiItem(count = counts[it.categoryId] ?: 0, id = it.categoryId, name = it.categoryName, isSpecial = false) })

        // Keeps the previous category if it still exists. Because the list always starts with the
        // two special entries, the fallback lands on all movies.
        val selected = cats.find { it.id == prevId } ?: cats.getOrNull(1) ?: cats.last()
        return PreparedMoviesData(
            allMovies = movies,
            movieCache = cache,
            categories = cats,
            selectedCategory = selected,
            movies = filterMovies(selected.id, query, sort, cache),
            isXtream = isXtream
        )
    }

    /**
     * Clears the selected movie, because it may not belong to the new category.
     */
    fun selectCategory(category: CategoryUiItem) {
        _state.value = _state.value.copy(selectedCategory = category, selectedMovie = null)
        updateMoviesFromPreparedCache(category.id, _state.value.searchQuery, _state.value.sortMode)
    }

    /**
     * Clears any previous info. isLoadingInfo becomes true only when a movie is chosen on an
     * Xtream account, matching whether a fetch starts below.
     */
    fun selectMovie(movie: MovieItem?) {
        _state.value = _state.value.copy(
            selectedMovie = movie,
            selectedMovieInfo = null,
            isLoadingInfo = movie != null && _state.value.isXcAccount
        )

        infoJob?.cancel()
        if (movie != null && _state.value.isXcAccount) {
            // The playlist id is captured at launch, so a later loadData that switches playlists
            // does not change which playlist this request targets.
            val playlistId = selectedPlaylistId
            infoJob = viewModelScope.launch {
                val info = withContext(Dispatchers.IO) { xtreamRepository.getVodInfo(playlistId, movie.streamId) }

                _state.value = _state.value.copy(
                    selectedMovieInfo = info, isLoadingInfo = false
                )
            }
        }
    }

    /**
     * Falls back to the all-movies category when nothing is selected yet.
     */
    fun onSearchQuery(query: String) {
        val categoryId = _state.value.selectedCategory?.id ?: allId
        _state.value = _state.value.copy(searchQuery = query)
        updateMoviesFromPreparedCache(categoryId, query, _state.value.sortMode)
    }

    fun setSortMode(sort: MovieSortMode) {
        val categoryId = _state.value.selectedCategory?.id ?: allId
        _state.value = _state.value.copy(sortMode = sort)
        updateMoviesFromPreparedCache(categoryId, _state.value.searchQuery, sort)
    }

    /**
     * Cancels the previous filter, so during rapid typing only the last query's result is
     * published. The cache reference is captured at call time.
     */
    private fun updateMoviesFromPreparedCache(
        categoryId: String,
        query: String,
        sort: MovieSortMode,
    ) {
        loadJob?.cancel()
        val cache = cachedMovies
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            val filtered = filterMovies(categoryId, query, sort, cache)
            // The state is written back on the main dispatcher after filtering on Default.
            withContext(Dispatchers.Main) {
                _state.value = _state.value.copy(movies = filtered)
            }
        }
    }

    /**
     * Precomputed sort and search keys, so the comparators and the search never re-parse the raw
     * strings.
     */
    private data class MovieSortMetadata(
        val movie: MovieItem,
        val normalizedName: String,
        val normalizedRating: Float,
        val normalizedAdded: Long,
    )

    /**
     * metadata and movies are in the same order. Search uses metadata; an empty query returns
     * movies directly without mapping.
     */
    private data class MovieSortBucket(
        val metadata: List<MovieSortMetadata>,
        val movies: List<MovieItem>,
    )

    private data class MovieSortBuckets(
        val name: MovieSortBucket,
        val rating: MovieSortBucket,
        val newAdded: MovieSortBucket,
    ) {
        companion object {
            /**
             * Used for category ids that are missing from the cache, such as before the first
             * load.
             */
            val EMPTY = MovieSortBuckets(
                MovieSortBucket(emptyList(), emptyList()),
                MovieSortBucket(emptyList(), emptyList()),
                MovieSortBucket(emptyList(), emptyList()),
            )
        }
    }

    private data class PreparedMoviesData(
        val allMovies: List<MovieItem>,
        val movieCache: Map<String, MovieSortBuckets>,
        val categories: List<CategoryUiItem>,
        val selectedCategory: CategoryUiItem,
        val movies: List<MovieItem>,
        val isXtream: Boolean
    )

    companion object {
        private val nameComparator =
            compareBy<MovieSortMetadata, String>(String.CASE_INSENSITIVE_ORDER) { it.normalizedName }

        /**
         * Highest rating first. Equal ratings are ordered by name, ignoring case.
         */
        private val ratingComparator = compareByDescending<MovieSortMetadata> { it.normalizedRating }
            .thenBy(String.CASE_INSENSITIVE_ORDER) { it.normalizedName }

        /**
         * Largest added value first. Movies whose added value was missing or non-numeric become 0
         * and sort last.
         */
        private val newAddedComparator = compareByDescending<MovieSortMetadata> { it.normalizedAdded }
            .thenBy(String.CASE_INSENSITIVE_ORDER) { it.normalizedName }

        /**
         * Search matches a substring of the lowercased name and keeps the bucket's sort order. For
         * example, the query "  Star " becomes "star" and matches "Lone Star".
         */
        private fun filterMovies(
            categoryId: String,
            query: String,
            sort: MovieSortMode,
            cache: Map<String, MovieSortBuckets>,
        ): List<MovieItem> {
            val buckets = cache[categoryId] ?: MovieSortBuckets.EMPTY
            val sorted = when (sort) {
                MovieSortMode.NAME -> buckets.name
                MovieSortMode.RATING -> buckets.rating
                MovieSortMode.NEW_ADDED -> buckets.newAdded
            }

            val trimmed = query.trim().lowercase()
            if (trimmed.isBlank()) return sorted.movies
            return sorted.metadata.filter { it.normalizedName.contains(trimmed) }.map { it.movie }
        }

        /**
         * Each sort works on its own copy of the input. sortedWith is stable, so ties left by a
         * comparator keep their input order.
         */
        private fun buildMovieCache(movies: List<MovieSortMetadata>): MovieSortBuckets {
            return MovieSortBuckets(
                name = movies.sortedWith(nameComparator).toMovieGroup(),
                rating = movies.sortedWith(ratingComparator).toMovieGroup(),
                newAdded = movies.sortedWith(newAddedComparator).toMovieGroup(),
            )
        }

        /**
         * Example ratings: "7,5" becomes 7.5, "85" becomes 8.5, and a null or unparseable rating
         * becomes 0. A value such as "10" stays 10, since only values above 10 are divided.
         */
        private fun MovieItem.toSortableMovie(): MovieSortMetadata {
            val normalizedRating = rating?.trim()
                ?.replace(",", ".")
                ?.toFloatOrNull()
                ?: 0f
            // Ratings above 10 are assumed to be on a 0-100 scale
            val finalRating = if (normalizedRating > 10f) normalizedRating / 10f else normalizedRating

            return MovieSortMetadata(
                movie = this,
                normalizedName = name.lowercase(),
                normalizedRating = finalRating,
                normalizedAdded = added?.trim()?.toLongOrNull() ?: 0L
            )
        }

        private fun List<MovieSortMetadata>.toMovieGroup(): MovieSortBucket {
            return MovieSortBucket(this, map { it.movie })
        }
    }


}
