/*
 * Hides visible controls after 8 seconds when nothing is loading or playing.
 */
package app.series.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

class ControlsAutoHide(
    private val controlsVisible: MutableState<Boolean>,
    private val isLoadingState: State<Boolean>,
    private val isPlayingState: State<Boolean>,
) {
    suspend operator fun invoke() {
        if (controlsVisible.value && !isLoadingState.value && !isPlayingState.value) {
            // The state is checked only before the wait, not again after it.
            delay(8000)
            controlsVisible.value = false
        }
    }
}
