package app.tv.movies

import kotlinx.coroutines.delay
import androidx.compose.ui.focus.FocusRequester as e0_2

private suspend fun MoviePreviewHideEffect(
    preferFirst: Boolean,
    firstState: e0_2,
    secondState: e0_2
) {
    // Waits 120 ms first, and any exception from the call is swallowed.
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
