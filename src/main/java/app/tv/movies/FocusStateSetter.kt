/*
 * Focus-change callback that copies FocusState.isFocused into a shared nullable state, so null
 * lasts only until the first focus event.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusStateSetter(
    private val onStateChange: MutableState<Boolean?>
) : (FocusState) -> Unit {
    override fun invoke(event: FocusState) {
        onStateChange.value = event.isFocused
    }
}
