/*
 * Selects a category in one state write: it refilters the series by category id, the current
 * search query and the sort mode, and clears the selected series.
 */
package app.series.ui

import app.livetv.CategoryUiItem

class OnCategorySelectedCoroutine(
    private val viewModel: SeriesViewModel,
    private val category: CategoryUiItem
) {
    fun run() {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            selectedCategory = category,
            series = viewModel.filterChannels(
                category.id,
                viewModel.mutableState.value.searchQuery,
                viewModel.channels,
                viewModel.mutableState.value.sortMode
            ),
            selectedSeries = null
        )
    }
}
