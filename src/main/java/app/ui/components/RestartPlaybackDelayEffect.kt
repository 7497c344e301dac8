package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * If [delayBeforeDismiss] is true, waits 350 ms and then requests focus on [hostState].
 * Does nothing otherwise.
 */
@Composable
internal fun RestartPlaybackDelayEffect(
    delayBeforeDismiss: Boolean, hostState: FocusRequester
) {
    // Keyed on the flag: turning it false cancels a pending delay, so focus is not requested;
    // turning it true again restarts the full 350 ms.
    LaunchedEffect(delayBeforeDismiss) {
        if (delayBeforeDismiss) {
            delay(350)
            hostState.requestFocus()
        }
    }
}
