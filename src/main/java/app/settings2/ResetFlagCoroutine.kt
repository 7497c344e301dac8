/*
 * Suspending helper that sets the given boolean state to false without ever suspending.
 */
package app.settings2

import androidx.compose.runtime.MutableState

internal suspend fun ResetFlagCoroutine(state: MutableState<Boolean>) {
    state.value = false
}
