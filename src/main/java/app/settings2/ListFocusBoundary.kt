package app.settings2

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus rules for the item at index in a list. The first item sends Up to genreCopy's first
 * requester, and the last sends Down to its last one. genreCopy must not be empty.
 */
class ListFocusBoundary(
    val index: Int,
    val genreCopy: List<FocusRequester>,
    val itemsCopy: List<*>
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // Only the first and the last item of the list redirect focus
        if (index == 0) {
            focusProperties.up = genreCopy.first()
        }
        if (index == itemsCopy.size - 1) {
            focusProperties.down = genreCopy.last()
        }
    }
}
