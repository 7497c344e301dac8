/*
 * Resolves a pending focus jump for one row: it acts only when shouldScroll is set and
 * destinationRect equals index, and while list is still null it leaves destinationRect set so a
 * later call can retry.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.delay

// Moves focus once the EPG for the pending row is known, then clears the pending row.
public suspend fun EpgFocusScrollEffect(
    shouldScroll: Boolean,
    index: Int,
    list: List<EpgShort>?,
    listLazyState: FocusRequester,
    channelListState: FocusRequester,
    destinationRect: MutableState<Int?>,
) {
    if (shouldScroll) {
        val value = destinationRect.value
        if (value != null && value == index) {
            if (!list.isNullOrEmpty()) {
                delay(60L)
                listLazyState.requestFocus()
                destinationRect.value = null
            } else if (list != null) {
                // An empty list has nothing to focus, so focus falls back to the channel list
                // instead.
                channelListState.requestFocus()
                destinationRect.value = null
            }
        }
    }
}
