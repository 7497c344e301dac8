/*
 * Selects a category and refilters channels by its id and the current search query.
 */
package app.livetv

internal fun LiveTvViewModel.applyCategorySelection(category: CategoryUiItem) {
    val filtered = filterChannels(category.id, state.value.searchQuery, channels)
    state.value = state.value.copy(selectedCategory = category, channels = filtered)
}
