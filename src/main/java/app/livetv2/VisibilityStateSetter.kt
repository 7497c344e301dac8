/*
 * Copies each focus change into the given boolean state, which stays true only while the target is
 * focused.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class VisibilityStateSetter(
    private val state: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        state.value = focusState.isFocused
    }
}
