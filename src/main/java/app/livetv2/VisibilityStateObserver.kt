package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Copies focusState.isFocused into visibleState. When it becomes false, autoPlayFlag is cleared; it is
 * never set back to true here.
 */
internal class VisibilityStateObserver(
    private val visibleState: MutableState<Boolean>,
    private val autoPlayFlag: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        visibleState.value = focusState.isFocused
        if (!focusState.isFocused && autoPlayFlag.value) {
            autoPlayFlag.value = false
        }
    }
}
