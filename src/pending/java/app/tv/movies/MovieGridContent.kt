/*
 * Fills a lazy grid with one TvSearchMovieGridItem per movie in movieGridState, keyed by each
 * movie's id. Each item gets the shared focus index, row and column states, the focus requesters
 * and the load-more callback, plus Boolean values read from three states, and reports the movie it
 * focuses by writing it into selectedMovieState.
 */
package app.tv.movies

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope

class MovieGridContent(
    val movieGridState: MovieGridState,
    val focusedIndexState: MutableIntState,
    val focusedRowState: MutableIntState,
    val focusedColumnState: MutableIntState,
    val gridState: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val itemProvider: d0.m0_2,
    val focusRequesterState: FocusRequester,
    val onLoadMore: (Int) -> Unit,
    val leftFocusRequester: FocusRequester,
    val rightFocusRequester: FocusRequester,
    val isFocusedState: MutableState<Boolean>,
    val selectedMovieState: MutableState<MovieItem?>,
    val scrollPositionState: MutableState<Boolean>
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGrid: LazyGridScope) {
        // Ids must be unique across the movies, because the lazy grid throws on a repeated key;
        // keying by id lets items keep their state when the list shifts.
        lazyGrid.items(
            count = movieGridState.movies.size,
            key = { index -> movieGridState.movies[index].id }
        ) { index ->
            val item = movieGridState.movies[index]
            // gridState, isFocusedState and scrollPositionState are read here as plain values, so
            // each item's content recomposes when they change, while the other states are handed
            // on as holders for the item to read and write.
            TvSearchMovieGridItem(
                item = item,
                focusedIndex = focusedIndexState,
                focusedRow = focusedRowState,
                focusedColumn = focusedColumnState,
                isScrolling = gridState.value,
                gridIndices = movieGridState,
                coroutineScope = coroutineScope,
                scrollHolder = itemProvider,
                scrollFocusRequester = focusRequesterState,
                onLoadMore = onLoadMore,
                leftFocusRequester = leftFocusRequester,
                rightFocusRequester = rightFocusRequester,
                isLeftPanelFocused = isFocusedState.value,
                onItemFocused = { selectedMovieState.value = it },
                isPanelHot = scrollPositionState.value
            )
        }
    }
}
