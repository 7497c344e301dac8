package app.livetv2

import androidx.compose.runtime.MutableState as e2_2
import androidx.compose.ui.focus.FocusState as k0_2

internal class VisibilityChangeAction(
    private val onVisibleChanged: () -> Unit,
    private val visibleState: e2_2<Boolean>,
) : (k0_2) -> Unit {
    override fun invoke(event: k0_2) {
        val visible = event.isFocused
        visibleState.value = visible
        // Runs the callback on every visible event; hidden events only update the state.
        if (event.isFocused) {
            onVisibleChanged()
        }
    }
}
