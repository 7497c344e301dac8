/*
 * Resets a grid to its top and then scrolls a horizontal season list so the selected category is
 * in view. It reads the selection and category order from SeriesUiState. Any exception from either
 * scroll or the lookup is printed and swallowed.
 */
package app.series.ui

import androidx.compose.foundation.lazy.LazyListState

class SeriesScrollToEpisode(
    private val lazyListState: androidx.compose.foundation.lazy.grid.LazyGridState,
    private val seriesScreenState: SeriesUiState,
    private val seasonScrollState: LazyListState
) {
    suspend operator fun invoke() {
        try {
            // The grid is reset first, so it returns to the top even when no category is selected.
            lazyListState.scrollToItem(0)
            val selectedSeason = seriesScreenState.selectedCategory ?: return
            val seasonIndex =
                seriesScreenState.categories.indexOfFirst { it.id == selectedSeason.id }

            // A selected category missing from categories leaves the season list where it is.
            if (seasonIndex != -1) {
                // Scrolling to one item before the selection leaves the previous item showing at
                // the edge. Example: index 3 scrolls to item 2, while index 0 or a special
                // category scrolls to item 0.
                val targetSeasonIndex = if (selectedSeason.isSpecial || seasonIndex - 1 < 0) {
                    0 // Scroll to top if it's the special season
                } else {
                    seasonIndex - 1 // Previous index if not special
                }

                seasonScrollState.scrollToItem(targetSeasonIndex, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
