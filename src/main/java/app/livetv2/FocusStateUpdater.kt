/*
 * Serves as a focus-change callback that copies whether the node is focused into shared boolean
 * state.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateUpdater(
    private val focusState: MutableState<Boolean>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        val isFocused = state.isFocused

        focusState.value = isFocused
    }
}
