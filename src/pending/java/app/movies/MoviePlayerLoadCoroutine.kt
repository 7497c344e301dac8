/*
 * Builds the movie category menu for the current playlist and selects the category that matches
 * the currently selected channel. The outer load skips playlist -1 and runs CategoryLoadCoroutine
 * on the IO dispatcher. It rethrows cancellation and only prints any other exception. The inner
 * load reads all movies once, derives per-category counts from that list, and prepends a FAV
 * entry, plus an ALL entry when there are at least two categories. It writes categoriesState
 * before selectedCategoryState.
 */
package app.movies

import android.content.Context
import app.livetv.MenuCategory
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoviePlayerLoadCoroutine(
    private val context: Context,
    private val playlistState: MutableIntState,
    private val categoriesState: MutableState<List<MenuCategory>>,
    private val selectedChannelState: MutableState<ChannelItem>,
    private val selectedCategoryState: MutableState<MenuCategory?>,
) {
    suspend fun load() {
        try {
            if (playlistState.intValue != -1) {
                withContext(Dispatchers.IO) {
                    CategoryLoadCoroutine(context, playlistState, categoriesState, selectedChannelState, selectedCategoryState).load()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops. Swallowing it here
            // would let the caller continue as if loading had finished.
            throw e
        } catch (e: Exception) {
            // Any other failure, including one from a DAO, is only logged. States written before the
            // exception keep their new values.
            e.printStackTrace()
        }
    }

    class CategoryLoadCoroutine(
        private val context: Context,
        private val playlistState: MutableIntState,
        private val categoriesState: MutableState<List<MenuCategory>>,
        private val selectedChannelState: MutableState<ChannelItem>,
        private val selectedCategoryState: MutableState<MenuCategory?>,
    ) {
        suspend fun load() {
            val movieDao = MovieDao(context)
            val categoryDao = CategoryDao(context)
            val favoriteDao = FavoriteDao(context)

            // This full movie list is used only to count movies, both per category and for the ALL
            // entry.
            val movies = movieDao.getMoviesByPlaylist(playlistState.intValue).map {
                ChannelItem(
                    it.id ?: 0,
                    it.streamId,
                    it.name,
                    it.streamIcon,
                    it.url,
                    it.categoryId,
                    it.isAdult == 1
                )
            }

            val categories = categoryDao.getCategoriesByType(playlistState.intValue, "movie").map {
                MenuCategory(
                    categoryId = it.categoryId,
                    categoryName = it.categoryName,
                    count = movies.count { movie -> movie.categoryId == it.categoryId },
                    isDefault = false
                )
            }

            val favoriteList = favoriteDao.getMovieFavoritesWithDetails(playlistState.intValue)

            val menuCategories = mutableListOf<MenuCategory>().apply {
                add(
                    MenuCategory(
                        categoryId = "FAV",
                        categoryName = context.getString(R.string.category_favorites),
                        count = favoriteList.size,
                        isDefault = true
                    )
                )
                // ALL is added only for two or more categories, so the menu order is FAV, then ALL
                // if present, then the categories in DAO order.
                if (categories.size > 1) {
                    add(
                        MenuCategory(
                            categoryId = "ALL",
                            categoryName = context.getString(R.string.category_all),
                            count = movies.size,
                            isDefault = true
                        )
                    )
                }
                addAll(categories)
                // Inside apply, this is the list being built, now complete. The same list instance
                // is also stored as menuCategories.
                categoriesState.value = this
            }

            val targetCategoryId = selectedChannelState.value.categoryId
            selectedCategoryState.value = menuCategories.run {
                // The channel's categoryId is matched against both the category id and the name.
                // Otherwise the selection falls back to ALL, then to the last entry. FAV is always
                // present, so last() cannot throw. With exactly one category and no match, that
                // category is selected.
                find { it.categoryId == targetCategoryId || it.categoryName == targetCategoryId }
                    ?: find { it.categoryId == "ALL" }
                    ?: last()
            }
        }
    }
}
