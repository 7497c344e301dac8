/*
 * A focus-change callback that copies isFocused into visibleState on every event and calls
 * onVisibleChanged only when focus is gained.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class VisibilityChangeAction(
    private val onVisibleChanged: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(event: FocusState) {
        val visible = event.isFocused
        visibleState.value = visible
        if (event.isFocused) {
            onVisibleChanged()
        }
    }
}
