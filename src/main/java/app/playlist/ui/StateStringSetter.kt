/*
 * Function object that writes each string it receives into the wrapped MutableState.
 */
package app.playlist.ui

import androidx.compose.runtime.MutableState

class StateStringSetter(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
