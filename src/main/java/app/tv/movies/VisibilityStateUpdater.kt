/*
 * Focus-change callback that copies the target's focused flag into a Boolean state, true while
 * focused.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState

private class VisibilityStateUpdater(
    private val visibleState: MutableState<Boolean>,
) : (androidx.compose.ui.focus.FocusState) -> Unit {
    override fun invoke(event: androidx.compose.ui.focus.FocusState) {
        visibleState.value = event.isFocused
    }
}
