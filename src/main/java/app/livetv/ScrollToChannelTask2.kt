/*
 * Scrolls the category list to the selected category and then focuses it. It stops early if
 * nothing is selected, a channel is being previewed, or the category is not in the list.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class ScrollToChannelTask2(
    private val state: LiveTvUiState,
    private val scrollHolder: LazyListState,
    private val focusRequester: FocusRequester,
) {

    suspend operator fun invoke() {
        val cat = state.selectedCategory ?: return

        if (state.previewingChannel != null) return

        val catIndex = state.categories.indexOfFirst { it.id == cat.id }
        if (catIndex == -1) return

        // For example, catIndex 3 scrolls to item 2. catIndex 0, or any special category, scrolls
        // to item 0.
        val scrollIndex = if (cat.isSpecial || catIndex - 1 < 0) 0 else catIndex - 1

        scrollHolder.scrollToItem(scrollIndex, 0)

        delay(150L)
        try {
            focusRequester.requestFocus()
        } catch (_: Exception) {}
    }

}
