/*
 * Acts as a focus-change callback: each call casts its argument to the focus state, copies
 * isFocused into firstState, then returns s_2.a.
 */
package app.ui

import androidx.compose.runtime.MutableState as MutableState
import kotlinx.coroutines.CoroutineScope as g0_2
import Unit
import s2.r3_2
import androidx.compose.ui.focus.FocusRequester as e0_2
import androidx.compose.ui.focus.FocusState as k0_2

// File: StateSyncLambda.kt
class StateSyncLambda(
    @JvmField val scope: g0_2,
    @JvmField val firstState: MutableState<Boolean>,
    @JvmField val secondState: MutableState<Boolean>,
    unused: e0_2?,
    @JvmField val onChange: r3_2
) : Function1 {
    override fun invoke(value: Any?): Any? {
        // Any other argument type fails this cast with a ClassCastException before firstState
        // changes.
        val state = value as k0_2
        // Mirrors d() into firstState on every call, whether true or false.
        firstState.setValue(state.isFocused)
        state.isFocused
        return s_2.a
    }
}
