/*
 * Suspending step that, once both loading flags are false, syncs the selected category name with
 * the UI state's category and returns the grid to its first item.
 */
package app.tv.movies

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun CategoryLoadTask(
    uiState: MoviesTvUiState,
    listState: LazyGridState,
    isLoadingState: MutableState<Boolean>,
    isLoadingInfoState: MutableState<Boolean>,
    selectedCategoryName: MutableState<String?>,
    scrollIndexState: MutableIntState,
) {
    // With no selected category there is nothing to sync, so the task exits.
    val categoryId = uiState.selectedCategory?.categoryId ?: return
    
    // Only run when both loadings are complete
    if (isLoadingState.value || isLoadingInfoState.value) {
        return
    }
    
    if (selectedCategoryName.value != categoryId) {
        selectedCategoryName.value = categoryId
    }
    
    scrollIndexState.intValue = 0
    // Scrolling is skipped on an empty movie list, though the scroll index is still reset to 0.
    if (uiState.movies.isNotEmpty()) {
        listState.scrollToItem(0)
    }
}
