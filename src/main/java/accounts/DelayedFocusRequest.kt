/*
 * Coroutine body that waits 300 ms and then requests focus on the given requester. It ignores its
 * scope argument.
 */
package accounts

import kotlinx.coroutines.delay

internal class DelayedFocusRequest(
    private val focusRequester: androidx.compose.ui.focus.FocusRequester
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        delay(300L)
        focusRequester.requestFocus()
    }
}
