/*
 * Scrolls the import screen to its bottom, but only while an import is running.
 */
package app.playlist.tv

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ImportScreenPollCoroutine(
    scrollState: ScrollState,
    isImportRunning: MutableState<Boolean>
) {
    if (!isImportRunning.value) return
    // ScrollState's maxValue is read only after this 100 ms pause, so anything laid out during the
    // pause is part of the scroll target.
    delay(100)
    val state = scrollState.maxValue
    scrollState.animateScrollTo(state)
}
