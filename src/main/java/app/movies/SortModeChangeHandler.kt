/*
 * Handles a chosen sort mode by clearing the flag, then forwarding the mode to the callback.
 */
package app.movies

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.MovieSortMode

internal class SortModeChangeHandler(
    private val sortMode: MutableState<Boolean>,
    private val onSortSelected: (MovieSortMode) -> Unit
) : Function1<MovieSortMode, Unit> {

    override fun invoke(sortMode: MovieSortMode) {
        // Cleared before the callback runs.
        this.sortMode.value = false
        onSortSelected(sortMode)
    }
}
