/*
 * Waits 100 ms, then requests focus on focusRequester, discarding any exception the request throws
 * so the coroutine ends normally.
 */
package app.tv.series

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SeriesPlayerDelayedAction(
    private val focusRequester: androidx.compose.ui.focus.FocusRequester
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        try {
            focusRequester.requestFocus()
        } catch (ignored: Exception) {}
    }
}
