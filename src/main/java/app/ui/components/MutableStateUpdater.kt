package app.ui.components

import androidx.compose.runtime.MutableState

internal class MutableStateUpdater(private val state: MutableState<Boolean>) :
    (androidx.compose.ui.focus.FocusState) -> Unit {
    /**
     * Overwrites the state with it.isFocused on every call; nothing is kept between calls.
     */
    override fun invoke(it: androidx.compose.ui.focus.FocusState) {
        state.value = it.isFocused
    }
}
