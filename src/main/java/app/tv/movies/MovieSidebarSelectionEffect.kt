package app.tv.movies

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun MovieSidebarSelectionEffect(
    onFocusChanged: Boolean,
    isInitialLaunch: (Boolean) -> Unit,
    selectedCategory: MutableState<MovieCategoryTvItem?>,
    currentSelection: MovieCategoryTvItem?,
    onSelectionConfirmed: (MovieCategoryTvItem) -> Unit
) {
    // When the flag is set, only reset the pending state without committing a selection.
    if (onFocusChanged) {
        isInitialLaunch(false)
        return
    }

    val pendingSelection = selectedCategory.value ?: return
    if (pendingSelection.categoryId == currentSelection?.categoryId) {
        return
    }

    // The finally block clears this flag even when the delay is cancelled.
    isInitialLaunch(true)
    try {
        // Waits 500 ms; cancellation during the wait commits nothing.
        delay(500)
        // Commit only if the same category is still selected after the delay.
        val latestSelection = selectedCategory.value
        if (latestSelection?.categoryId == pendingSelection.categoryId &&
            pendingSelection.categoryId != currentSelection?.categoryId
        ) {
            onSelectionConfirmed(pendingSelection)
        }
    } finally {
        isInitialLaunch(false)
    }
}
