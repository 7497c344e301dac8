/*
 * Moves focus 300 ms after launch, to primaryRequester when usePrimary is true and to
 * secondaryRequester otherwise.
 */
package app.tv.series

import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PreviewDelayedCall(
    private val isPreview: Boolean,
    private val item: ChannelItem?,
    private val usePrimary: Boolean,
    private val primaryRequester: androidx.compose.ui.focus.FocusRequester,
    private val secondaryRequester: androidx.compose.ui.focus.FocusRequester
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // In preview mode, or when item is null, this returns at once before the delay, so no
        // focus request is made.
        if (isPreview || item == null) return
        delay(300)
        // Any exception thrown by requestFocus is discarded, so a failed request ends the
        // coroutine normally instead of propagating.
        try {
            if (usePrimary) {
                primaryRequester.requestFocus()
            } else {
                secondaryRequester.requestFocus()
            }
        } catch (ignored: Exception) {}
    }
}
