/*
 * Clears state after a ten-second wait, but only when state is true and lockedState, visibleState,
 * pressedState and menuState are all false.
 */
package app.tv.series

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideControlsEffect(
    val state: MutableState<Boolean>,
    val visibleState: MutableState<Boolean>,
    val lockedState: MutableState<Boolean>,
    val pressedState: MutableState<Boolean>,
    val menuState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (state.value && !lockedState.value && !visibleState.value && !pressedState.value && !menuState.value) {
            // The flags are checked only before this wait; the reset below does not read them
            // again.
            delay(10000L)
            state.value = false
        }
    }
}
