package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState as k0_2

class BooleanStateSetter(
    private val targetState: MutableState<Boolean>,
) : (k0_2) -> Unit {
    /**
     * Copies the event's d() result into the state on every call.
     */
    override fun invoke(event: k0_2) {
        targetState.value = event.isFocused
    }
}
