/*
 * Coroutine body that waits 50 ms, requests focus on the controller, and then calls a() on onDone
 * when onDone is not null.
 */
package accounts

import kotlinx.coroutines.delay

internal class FocusAndCallbackCoroutine(
    private val controller: androidx.compose.ui.focus.FocusRequester,
    private val onDone: s2.r3_2?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        delay(50L)
        controller.requestFocus()
        onDone?.a()
    }
}
