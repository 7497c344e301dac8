/*
 * When the query differs from its initial value, sets the import back to Pending, scrolls to the
 * top, and after 300 ms moves focus to the requester.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun ImportSearchResetEffect(
    initialQuery: String,
    focusRequester: FocusRequester,
    queryState: MutableState<String>,
    importStateHolder: MutableState<ImportState>,
    scrollState: MutableIntState,
) {
    if (queryState.value != initialQuery) {
        importStateHolder.value = ImportState.Pending
        scrollState.intValue = 0
        delay(300)
        focusRequester.requestFocus()
    }
}
