/*
 * Clears the import-active flag when no update is active; while an update is active, neither flag
 * changes.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

internal fun ImportScreenSyncCoroutine(
    isUpdateActive: MutableState<Boolean>,
    isImportActive: MutableState<Boolean>
) {
    if (!getFlag(isUpdateActive)) {
        setFlag(isImportActive, false)
    }
}
