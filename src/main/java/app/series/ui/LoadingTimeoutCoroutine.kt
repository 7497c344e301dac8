/*
 * Waits 15 seconds, then turns a still-LOADING stage with a non-empty title into ERROR.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun loadingTimeoutCoroutine(
    statusState: MutableState<PlaybackError>,
    titleState: MutableState<String>
) {
    if (statusState.value == PlaybackError.LOADING && titleState.value.isNotEmpty()) {
        delay(15_000)
        // Rechecked after the wait so a load that ended meanwhile stays untouched.
        if (statusState.value == PlaybackError.LOADING) {
            statusState.value = PlaybackError.ERROR
        }
    }
}
