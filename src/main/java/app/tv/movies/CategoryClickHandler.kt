/*
 * Click callback for a category: it records the category's id as selected, resets the two item
 * indices and the scroll index, expands the sidebar, then forwards the category to the supplied
 * callback.
 */
package app.tv.movies

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class CategoryClickHandler(
    private val onCategorySelected: (category: MovieCategoryTvItem) -> Unit,
    private val selectedCategoryName: MutableState<String?>,
    private val firstItemIndexState: MutableIntState,
    private val secondItemIndexState: MutableIntState,
    private val scrollIndexState: MutableIntState,
    private val sidebarExpanded: MutableState<Boolean>,
) : (MovieCategoryTvItem) -> Unit {
    override fun invoke(category: MovieCategoryTvItem) {
        selectedCategoryName.value = category.categoryId
        firstItemIndexState.intValue = 0
        secondItemIndexState.intValue = -1
        scrollIndexState.intValue = -1
        sidebarExpanded.value = true
        // The callback runs last, so it sees the already-reset state.
        onCategorySelected(category)
    }
}
