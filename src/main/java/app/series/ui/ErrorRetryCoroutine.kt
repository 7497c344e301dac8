/*
 * Retries playback after an error: counts down five seconds, then increments the retry counter and
 * puts the stage back to LOADING.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun errorRetryCoroutine(
    isPlayerReady: MutableState<Boolean>,
    loadState: MutableState<PlaybackError>,
    retryCounter: MutableIntState,
    countdownState: MutableIntState
) {
    // Proceeds only for a player that is not ready, in ERROR, with fewer than three retries; at
    // retryCounter 3 it returns at once.
    if (isPlayerReady.value || loadState.value != PlaybackError.ERROR || retryCounter.value >= 3) {
        return
    }
    for (i in 5 downTo 1) {
        if (isPlayerReady.value) break
        countdownState.value = i
        delay(1000)
    }
    if (!isPlayerReady.value) {
        countdownState.value = 0
        retryCounter.value++
        loadState.value = PlaybackError.LOADING
    }
}
