/*
 * Copies the sidebar selection into state only when category ids differ, so equal-id objects don't
 * trigger a state write.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState

internal fun SidebarCategorySync(
    sidebarSelection: MovieCategoryTvItem?,
    sidebarSelectionState: MutableState<MovieCategoryTvItem?> ) {
    val stateId = sidebarSelectionState.value?.categoryId
    val selectionId = sidebarSelection?.categoryId
    if (stateId != selectionId) {
        sidebarSelectionState.value = sidebarSelection
    }
}
