/*
 * Waits 120 ms, then moves focus to one of two requesters chosen by preferFirst. Any exception
 * thrown by requestFocus is ignored.
 */
package app.tv.movies

import kotlinx.coroutines.delay
import androidx.compose.ui.focus.FocusRequester

private suspend fun MoviePreviewHideEffect(
    preferFirst: Boolean,
    firstState: FocusRequester,
    secondState: FocusRequester
) {
    delay(120)
    try {
        if (preferFirst) {
            firstState.requestFocus()
        } else {
            secondState.requestFocus()
        }
    } catch (_: Exception) {
    }
}
