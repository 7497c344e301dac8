/*
 * Waits 400 ms, then requests focus; any exception from the request is ignored.
 */
package app.livetv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedAction(
    private val focusRequester: FocusRequester
) {

    suspend operator fun invoke() {
        delay(400L)
        try {
            focusRequester.requestFocus()
        } catch (_: Exception) {}
    }

}
