/*
 * Copies whether the element is focused into a Boolean state on every focus change.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateSync(
    val target: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(event: FocusState) {
        target.value = event.isFocused
    }
}
