/*
 * Handles a sort-mode pick by closing the menu and then passing the chosen mode on.
 */
package app.series.ui

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.SeriesSortMode

class SortModeChangeHandler(
    private val menuOpen: MutableState<Boolean>,
    private val onSortModeSelected: (SeriesSortMode) -> Unit
) : (SeriesSortMode) -> Unit {
    override fun invoke(sortMode: SeriesSortMode) {
        // The menu is closed before the callback runs, so it is already closed while the new mode
        // is applied.
        menuOpen.value = false
        onSortModeSelected(sortMode)
    }

}
