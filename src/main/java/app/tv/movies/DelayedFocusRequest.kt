/*
 * Waits 100 ms before requesting focus and ignores any exception the request throws, so a failed
 * request is silent.
 */
package app.tv.movies

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun DelayedFocusRequest(focusRequester: FocusRequester) {
    delay(100L)
    try {
        focusRequester.requestFocus()
    } catch (_: Exception) {
    }
}
