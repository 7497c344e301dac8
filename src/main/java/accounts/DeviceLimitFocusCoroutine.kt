/*
 * Coroutine body that waits 300 ms and then moves focus. If the device list has any entries, focus
 * goes to the list's requester; otherwise it goes to the empty-state requester.
 */
package accounts

import kotlinx.coroutines.delay

internal class DeviceLimitFocusCoroutine(
    private val devices: List<com.selnetia.core_data.api.internal.login.DeviceSummary>,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
    private val emptyFocusRequester: androidx.compose.ui.focus.FocusRequester
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        delay(300L)
        if (devices.isNotEmpty()) focusRequester.requestFocus() else emptyFocusRequester.requestFocus()
    }
}
