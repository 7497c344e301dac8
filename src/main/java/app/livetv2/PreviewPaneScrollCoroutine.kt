/*
 * Jumps the given list back to its first item at zero offset, without animation.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyListState

internal class PreviewPaneScrollCoroutine constructor(
    private val scrollState: LazyListState,
) {
    suspend fun scroll() {
        scrollState.scrollToItem(0, 0)
    }
}
