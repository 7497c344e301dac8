/*
 * Suspending step that resolves the stored category name against the UI state's categories and
 * decides how to finish a selection. It does nothing while hidden, while the UI is loading or
 * while busy. If the name is unset or matches no category, or matches the category already
 * selected, it runs animateSelection and clears the visible, loading-selection and animating
 * flags. If it matches a different category, it sets the navigate flag, hands the category to the
 * callback and returns with those three flags left as they are.
 */
package app.tv.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.pager.m0_2
import androidx.compose.ui.focus.FocusRequester as e0_2

internal suspend fun ChannelSelectTask(
    uiState: MoviesTvUiState,
    onCategorySelected: (category: MovieCategoryTvItem) -> Unit,
    isVisibleState: MutableState<Boolean>,
    isBusyState: MutableState<Boolean>,
    selectedCategoryName: MutableState<String?>,
    shouldNavigateToMovies: MutableState<Boolean>,
    activePlayer: e0_2,
    listState: LazyListState,
    releasePlayer: e0_2,
    sidebarScrollTo: m0_2,
    firstItemIndexState: MutableIntState,
    secondItemIndexState: MutableIntState,
    scrollIndexState: MutableIntState,
    isLoadingSelectionState: MutableState<Boolean>,
    isAnimatingState: MutableState<Boolean>,
 ) {
    if (!isVisibleState.value) {
        return
    }
    
    if (uiState.isLoading || isBusyState.value) {
        return
    }
    
    val selectedId = selectedCategoryName.value
    val category = selectedId?.let { id ->
        uiState.categories.firstOrNull { it.categoryId == id }
    }
    
    if (category == null) {
        animateSelection(activePlayer, listState, releasePlayer, shouldNavigateToMovies, sidebarScrollTo, selectedCategoryName, firstItemIndexState, secondItemIndexState, scrollIndexState, uiState)
        isVisibleState.value = false
        isLoadingSelectionState.value = false
        isAnimatingState.value = false
        return
    }
    
    // Comparison is by categoryId; a null selected category in the UI state counts as different.
    val isDifferent = uiState.selectedCategory?.categoryId != category.categoryId
    if (isDifferent) {
        setFlagValue(shouldNavigateToMovies, true)
        onCategorySelected(category)
        return
    }
    
    animateSelection(activePlayer, listState, releasePlayer, shouldNavigateToMovies, sidebarScrollTo, selectedCategoryName, firstItemIndexState, secondItemIndexState, scrollIndexState, uiState)
    isVisibleState.value = false
    isLoadingSelectionState.value = false
    isAnimatingState.value = false
}
