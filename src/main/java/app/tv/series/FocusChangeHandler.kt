package app.tv.series

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(
    onFocused: () -> Unit,
    state: MutableState<Boolean>
): (FocusState) -> Unit {
    private val onFocused = onFocused
    private val state = state
    override fun invoke(it: FocusState) {
        // The state tracks every change, but onFocused runs only when it.isFocused is true.
        state.value = it.isFocused
        if (it.isFocused)
            onFocused.invoke()
    }
}
