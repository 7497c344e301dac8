/*
 * Turns a stuck load into an error: only when loading has started with a non-empty search query,
 * it waits 15 seconds and, if the state is still LOADING, sets ERROR.
 */
package app.tv.movies

import app.livetv2.PlaybackState

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun LoadingTimeoutCoroutine(
    loadingStatusState: MutableState<PlaybackState>,
    searchQueryState: MutableState<String>,
) {
    if (loadingStatusState.value != PlaybackState.LOADING) return
    var query = searchQueryState.value
    if (query.length <= 0) return
    delay(15_000)
    if (loadingStatusState.value == PlaybackState.LOADING) {
        loadingStatusState.value = PlaybackState.ERROR
    }
}
