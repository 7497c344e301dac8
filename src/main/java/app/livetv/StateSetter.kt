/*
 * Function object that writes each value it receives into the wrapped state.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class StateSetter(state: MutableState<Any?>) : (Any?) -> Unit {
    private val state = state

    override fun invoke(p1: Any?) {
        this.state.value = p1
    }

}
