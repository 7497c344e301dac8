package app.tv.movies

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * Acts as a plain (ChannelItem) -> Unit, so it can be passed directly as a callback.
 */
class ChannelSelectionHandler(
    private val pendingState: MutableState<Boolean>,
    private val onSelected: (ChannelItem) -> Unit
) : (ChannelItem) -> Unit {
    override fun invoke(item: ChannelItem) {
        // Runs before the flag is cleared; if it throws, pendingState stays true.
        onSelected(item)

        // Clear the flag once the selection has been handled
        pendingState.value = false
    }
}
