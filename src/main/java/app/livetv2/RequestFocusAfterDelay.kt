package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus 250ms later when [enabled] is set and none of the other
 * states is set.
 */
class RequestFocusAfterDelay(
    private val focusRequester: FocusRequester,
    private val enabled: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>,
    private val sheetOpen: MutableState<Boolean>,
    private val dialogOpen: MutableState<Boolean>,
    private val pinned: MutableState<Boolean>,
    private val locked: MutableState<Boolean>,
) {
    suspend fun run() {
        // The states are read only once, before the wait, and are not checked again after 250 ms.
        if (!enabled.value || menuOpen.value || sheetOpen.value
            || dialogOpen.value || pinned.value || locked.value) return
        delay(250)
        // A failed focus request is ignored.
        try { focusRequester.requestFocus() } catch (_: Exception) {}
    }
}
