/*
 * Resets the busy flag to false when isActive is false and leaves it unchanged otherwise.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

internal fun ManagementSyncCoroutine(
    isActive: Boolean,
    isBusy: MutableState<Boolean>
) {
    if (!isActive) {
        setBooleanState(isBusy, false)
    }
}
