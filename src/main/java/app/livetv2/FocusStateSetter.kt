package app.livetv2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Stores the focus flag and, when focused, records [index] as the focused item.
 */
internal class FocusStateSetter(
    private val index: Int,
    private val hasFocus: MutableState<Boolean>,
    private val onFocusChanged: MutableIntState
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        val isFocused = focusState.isFocused
        hasFocus.value = isFocused
        // The index is written only on gaining focus; losing focus leaves the last focused index
        // in place.
        if (focusState.isFocused) {
            onFocusChanged.intValue = index
        }
    }
}
