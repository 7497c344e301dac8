/*
 * Clears a Boolean flag when called as a callback.
 */
package app.series.ui

import androidx.compose.runtime.MutableState

class ResetFlagAction(
    private val state: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        state.value = false
    }
}
