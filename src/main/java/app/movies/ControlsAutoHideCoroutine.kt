/*
 * Hides the player controls after eight seconds if they were visible and no buffering or seeking
 * was under way when called.
 */
package app.movies

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ControlsAutoHideCoroutine(
    controlsVisible: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    isSeeking: MutableState<Boolean>
) {
    if (
        controlsVisible.value &&
        !isBuffering.value &&
        !isSeeking.value
    ) {
        // The buffering and seeking states are not checked again after the wait.
        delay(8000)
        controlsVisible.value = false
    }
}
