/*
 * Wraps a string callback so every call then clears a boolean state.
 */
package app.settings2

import androidx.compose.runtime.MutableState

internal class CallbackWithReset(
    private val state: MutableState<Boolean>,
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
        // Skipped if the callback throws, leaving the flag set.
        state.value = false
    }
}
