package app.settings2

import androidx.compose.runtime.MutableState as e2_2

/**
 * Has no suspension point; setting the flag to false finishes immediately.
 */
internal suspend fun ResetFlagCoroutine(state: e2_2<Boolean>) {
    state.value = false
}
