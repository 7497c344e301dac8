/*
 * Lays out a lazy list with one TrackListItem per entry, all sharing one focus requester. The
 * final entry is flagged as last, and each click hands its own item back to itemContent.
 */
package app.tv.series

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.focus.FocusRequester as e0_2

class TrackListContent(
    private val items: List<Any?>,
    private val itemContent: (Any?) -> Unit,
    private val focusRequester: e0_2
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(items) { index, item ->
            TrackListItem(
                item = item,
                isLast = index == items.lastIndex,
                focusRequester = focusRequester,
                onClick = { itemContent.invoke(item) }
            )
        }
    }
}
