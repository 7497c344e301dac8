/*
 * On a Left press from an item whose pageIndex is a multiple of five, scrolls the category list to
 * the selected category and then requests focus on focusRequester. It returns true at once, while
 * the scroll and focus work runs later in the scope.
 */
package app.tv.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScrollOnLeftKeyHandler(
        val pageIndex: Int,
        val scope: CoroutineScope,
        val rowState: MoviesTvUiState,
        val listState: LazyListState,
        val focusRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        if (keyEvent.type != KeyEventType.KeyDown || nativeKeyEvent.keyCode != 21 || pageIndex % 5 != 0) {
            return false
        }
        scope.launch {
            // Scroll the category list to the selected category before moving focus there
            val index = rowState.categories.indexOfFirst {
                it.categoryId == rowState.selectedCategory?.categoryId
            }

            // An index of -1 means no category matched, so the scroll is skipped but the focus
            // request below still runs.
            if (index >= 0) {
                try {
                    listState.scrollToItem(index, 0)
                } catch (exception: Exception) {
                }
            }
            // An 80 ms pause comes between the scroll and the focus request; both steps swallow
            // exceptions.
            delay(80)
            try {
                focusRequester.requestFocus()
            } catch (exception: Exception) {
            }
        }
        return true
    }
}
