package app.ui

import d1.e2_2 as MutableState
import s2.r3_2
import w1.k0_2
import rd.s_2

// File: StateUpdateLambda.kt
class StateUpdateLambda(
    @JvmField val onHidden: r3_2?,
    @JvmField val visibleState: MutableState<Boolean>,
    @JvmField val pressedState: MutableState<Boolean>
) : ee.l_2 {
    override fun invoke(value: Any?): Any? {
        val state = value as k0_2
        visibleState.setValue(state.d())
        // Hiding also clears the pressed flag and calls onHidden; showing leaves pressed as it
        // was.
        if (!state.d()) {
            pressedState.setValue(false)
            if (onHidden != null) onHidden.b()
        }
        return s_2.a
    }
}
