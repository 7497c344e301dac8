/*
 * Sets the visible flag to whether a movie is selected; if none is and the flag was set while not
 * busy, it first raises the navigate flag and expands the sidebar.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState

internal fun LoadingStateUpdater(
    uiState: MoviesTvUiState,
    isVisibleState: MutableState<Boolean>,
    isBusyState: MutableState<Boolean>,
    shouldNavigateToMovies: MutableState<Boolean>,
    sidebarExpanded: MutableState<Boolean> ,
) {
    val isDeactivation = uiState.selectedMovie != null
    if (!isDeactivation && isVisibleState.value && !isBusyState.value) {
        setFlagValue(shouldNavigateToMovies, true)
        sidebarExpanded.value = true
    }
    isVisibleState.value = isDeactivation
}
