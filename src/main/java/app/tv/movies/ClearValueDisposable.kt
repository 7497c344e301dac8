/*
 * Clears the shared state to null when Compose disposes the owning effect.
 */
package app.tv.movies

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ClearValueDisposable(
        val state: MutableState<Any?>
) : DisposableEffectResult {
    override fun dispose() {
        state.value = null
    }
}
