/*
 * Resets the held value to null when the disposable effect is disposed, so no stale value outlives
 * it.
 */
package app.tv.series

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ClearStateOnDispose(
    val state: MutableState<Any?>,
) : DisposableEffectResult {

    override fun dispose() {
        state.value = null
    }
}
