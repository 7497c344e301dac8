/*
 * Consumes a key-down of the D-pad left key by launching ScrollToSelectedChannel in the given
 * scope with the UI state, list state and focus requester, so the work runs after the handler has
 * returned. Any other key, and every key-up event, returns false.
 */
package app.livetv2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles a LEFT key press inside the preview pane by launching [ScrollToSelectedChannel].
 * All other keys return false so they propagate normally.
 */
class PreviewKeyHandler(

    private val scope: CoroutineScope,

    private val focusNavigator: app.livetv2.TvLiveTvUiState,

    private val listState: androidx.compose.foundation.lazy.LazyListState,

    private val focusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val type = event.type
        val raw = event.nativeKeyEvent.keyCode

        // The key-up of a consumed left press is not consumed, so it still reaches later handlers.
        if (type != KeyEventType.KeyDown) return false
        return when (raw) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                scope.launch { ScrollToSelectedChannel(focusNavigator, listState, focusRequester) }
                true
            }

            else -> false
        }
    }
}
