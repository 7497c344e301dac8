package app.livetv2

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the list to the given index, placing the item at offset 0.
 * @param listState LazyListState for scroll control
 * @param index Index to scroll to
 */
suspend fun PreviewScrollEffect(listState: LazyListState, index: Int) {
    // This jumps without animation; offset 0 aligns the item's start with the viewport start.
    listState.scrollToItem(index, 0)
}
