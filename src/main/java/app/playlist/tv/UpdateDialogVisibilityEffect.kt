/*
 * Hides the dialog whenever the running flag is false; it never shows it.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

internal fun UpdateDialogVisibilityEffect(
    isRunning: MutableState<Boolean>,
    isVisible: MutableState<Boolean>,
) {
    if (!isRunning.value) {
        isVisible.value = false
    }
}
