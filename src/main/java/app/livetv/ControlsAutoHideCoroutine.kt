/*
 * Waits five seconds and then hides the controls; it does nothing if they were already hidden when
 * it started.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ControlsAutoHideCoroutine(controlsVisible: MutableState<Boolean>) {
        if (controlsVisible.value) {
            delay(5000)
            controlsVisible.value = false
        }
    }
