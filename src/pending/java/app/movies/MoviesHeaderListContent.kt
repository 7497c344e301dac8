package app.movies

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class MoviesHeaderListContent(val moviesState: MutableState<List<*>>, val headerState: MutableState<Any?>) :
    Function1<LazyListScope, Unit> {

    override operator fun invoke(lazyListScope: LazyListScope) {
        val movies = moviesState.value
        // A null key means items are identified by position. The same list goes to contentType and
        // itemContent, so index i refers to the same element in both.
        lazyListScope.items(
            count = movies.size,
            key = null,
            contentType = IndexedItemMapper2<List<*>, Any>(movies, NullLambda2.instance),
            itemContent = CategoryListItemContent(movies, headerState)
        )
    }
}
