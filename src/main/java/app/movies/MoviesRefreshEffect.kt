/*
 * Scrolls the movie grid back to its first item with animation, printing any exception the scroll
 * throws instead of propagating it.
 */
package app.movies

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope

class MoviesRefreshEffect(
    val listState: LazyGridState
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            listState.animateScrollToItem(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
