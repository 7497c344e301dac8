/*
 * Restores the given category into the selection state unless clearing was requested or a search
 * query is non-empty; otherwise it leaves the state untouched.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState

class ClearSelectionAction(
    private val clearCategorySelection: Boolean,
    private val searchQuery: String,
    private val selectedCategory: MovieCategoryTvItem,
    private val selectedCategoryState: MutableState<MovieCategoryTvItem?>,
) : () -> Unit {
    override fun invoke() {
        if (!clearCategorySelection && searchQuery.isEmpty()) {
            selectedCategoryState.value = selectedCategory
        }
    }
}
