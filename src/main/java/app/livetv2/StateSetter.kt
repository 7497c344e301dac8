/*
 * Writes each received PlaybackState, imported here as LoadState, into targetState as is.
 */
package app.livetv2

import app.livetv2.PlaybackState as LoadState

class StateSetter(val targetState: androidx.compose.runtime.MutableState<LoadState>) : Function1<LoadState, Unit> {
    override operator fun invoke(it: LoadState) {
        targetState.value = it
    }
}
