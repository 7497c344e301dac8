/*
 * Focus-change callback that mirrors whether the observed element is focused into a Boolean state.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class BooleanStateSetter(
    private val targetState: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(event: FocusState) {
        targetState.value = event.isFocused
    }
}
