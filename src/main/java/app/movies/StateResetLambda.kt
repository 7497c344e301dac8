/*
 * Callback whose behaviour depends on mode. Mode 0 stores a Boolean argument in state and returns
 * Unit. Any other mode sets state to null and returns a ClearStateOnDispose built on that state.
 */
package app.movies

import androidx.compose.runtime.MutableState
import app.tv.series.ClearStateOnDispose

class StateResetLambda(
    val state: MutableState<Any?>,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (mode) {
            0 -> {
                state.value = value as Boolean
                Unit
            }

            else -> {
                state.value = null
                ClearStateOnDispose(state)
            }
        }
}
