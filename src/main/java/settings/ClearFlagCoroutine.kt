/*
 * Sets the shared enabled flag to false each time run is called.
 */
package settings

import androidx.compose.runtime.MutableState

class ClearFlagCoroutine(
    private val enabledState: MutableState<Boolean>
) {
    fun run() {
        enabledState.value = false
    }
}
