/*
 * Fills a lazy list with one row per menu category read from moviesState, and renders each row
 * with CategoryListItemContent using the shared header state.
 */
package app.movies

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.livetv2.MenuCategory

class MoviesHeaderListContent(val moviesState: MutableState<List<MenuCategory>>, val headerState: MutableState<MenuCategory?>) :
    Function1<LazyListScope, Unit> {

    override operator fun invoke(lazyListScope: LazyListScope) {
        val movies = moviesState.value
        // A null key means rows are keyed by position, and the count follows the list read above.
        lazyListScope.items(
            count = movies.size,
            key = null,
            contentType = IndexedItemMapper2(movies, NullLambda2),
            itemContent = { with(CategoryListItemContent(movies, headerState)) { invoke(it) } }
        )
    }
}
