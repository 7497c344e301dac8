/*
 * Only when visible, not loading and not in error at the moment of the call, it waits 250 ms and
 * then calls a() on the focus requester, ignoring any exception.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedFocusRequest(
    val focusRequester: FocusRequester,
    val isVisibleState: MutableState<Boolean>,
    val isLoadingState: MutableState<Boolean>,
    val isErrorState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // The states are read only before the delay, so a change during the 250 ms does not stop
        // the call.
        if (isVisibleState.value && !isLoadingState.value && !isErrorState.value) {
            delay(250)
            try {
                focusRequester.a()
            } catch (e: Exception) {
            }
        }
    }
}
