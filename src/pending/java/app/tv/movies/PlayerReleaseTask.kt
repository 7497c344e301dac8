/*
 * Suspending step that, when visible, idle and with the UI state's category matching the stored
 * name, resets the scroll index, scrolls the sidebar to the category, moves focus and then clears
 * the visible flag.
 */
package app.tv.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.pager.m0_2
import kotlinx.coroutines.delay
import androidx.compose.ui.focus.FocusRequester as e0_2

internal suspend fun PlayerReleaseTask(
    uiState: MoviesTvUiState,
    listState: LazyListState,
    activePlayer: e0_2,
    releasePlayer: e0_2,
    isVisibleState: MutableState<Boolean>,
    isBusyState: MutableState<Boolean>,
    selectedCategoryName: MutableState<String?>,
    scrollIndexState: MutableIntState,
    sidebarScrollTo: m0_2,
 ) {
    if (!isVisibleState.value || uiState.isLoading || isBusyState.value) {
        return
    }
    
    val selectedId = uiState.selectedCategory?.categoryId
    if (selectedId != selectedCategoryName.value) {
        return
    }
    
    scrollIndexState.intValue = 0
    scrollSidebarToCategory(sidebarScrollTo, selectedCategoryName, uiState)
    
    // With no movies, focus goes to releasePlayer after 120 ms; otherwise the list returns to item
    // 0 and, after 180 ms, activePlayer gets focus, falling back to releasePlayer if that request
    // throws.
    if (uiState.movies.isEmpty()) {
        delay(120)
        try {
            releasePlayer.requestFocus()
        } catch (e: Exception) {
        }
    } else {
        try {
            listState.scrollToItem(0)
        } catch (e: Exception) {
        }
        delay(180)
        try {
            activePlayer.requestFocus()
        } catch (e: Exception) {
            try {
                releasePlayer.requestFocus()
            } catch (e: Exception) {
            }
        }
    }
    
    isVisibleState.value = false
}
