/*
 * Requests focus on focusRequester shortly after it runs, but only while visibleState is true and
 * lockedState is false.
 */
package app.tv.series

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFocusRequest(
    val focusRequester: FocusRequester,
    val visibleState: MutableState<Boolean>,
    val lockedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Hidden or locked controls return at once, with no delay and no focus request.
        if (!visibleState.value || lockedState.value) {
            return
        }
        delay(100L)

        // a failed focus request is ignored
        try {
            focusRequester.requestFocus()
        } catch (ignored: Exception) {
        }
    }
}
