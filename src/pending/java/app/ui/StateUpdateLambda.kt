/*
 * On each focus change, copies isFocused into visibleState; on losing focus it also clears
 * pressedState and calls onHidden.b() when onHidden is present.
 */
package app.ui

import androidx.compose.runtime.MutableState as MutableState
import s2.r3_2
import androidx.compose.ui.focus.FocusState as k0_2
import Unit

// File: StateUpdateLambda.kt
class StateUpdateLambda(
    @JvmField val onHidden: r3_2?,
    @JvmField val visibleState: MutableState<Boolean>,
    @JvmField val pressedState: MutableState<Boolean>
) : Function1 {
    override fun invoke(value: Any?): Any? {
        val state = value as k0_2
        visibleState.setValue(state.isFocused)
        if (!state.isFocused) {
            pressedState.setValue(false)
            if (onHidden != null) onHidden.b()
        }
        return s_2.a
    }
}
