/*
 * Waits 300 ms, then requests focus on the given requester.
 */
package app.playlist.tv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun UpdateFocusDelayEffect(focusRequester: FocusRequester) {
    delay(300)
    focusRequester.requestFocus()
}
