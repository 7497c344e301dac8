/*
 * Zero-argument function object that reports one stored channel to a selection callback when
 * invoked.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelClickAction2(onSelect: (ChannelItem) -> Unit, channel: ChannelItem, loadingState: MutableState<Boolean>) : () -> Unit {
    private val onSelect = onSelect
    private val channel = channel
    private val loadingState = loadingState

    override fun invoke() {
        try {
            // Loading is cleared before the callback, so it stays false even when onSelect throws.
            loadingState.value = false
            onSelect(channel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
