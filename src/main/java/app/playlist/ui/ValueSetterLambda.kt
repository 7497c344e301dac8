/*
 * One function object that writes either text or focus into a state, chosen by setterKind: 0
 * stores the argument as a String, and any other kind stores FocusState.isFocused as a Boolean.
 */
package app.playlist.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class ValueSetterLambda(
    private val importing: MutableState<*>,
    private val setterKind: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (setterKind) {
            0 -> {
                val text = it as String
                // Generic casts are erased, so a state of the wrong type is not caught here; the
                // caller must pair the kind with a matching state.
                @Suppress("UNCHECKED_CAST")
                (importing as MutableState<String>).value = text
            }
            else -> {
                val focusState = it as FocusState
                @Suppress("UNCHECKED_CAST")
                (importing as MutableState<Boolean>).value = focusState.isFocused
            }
        }
    }
}
