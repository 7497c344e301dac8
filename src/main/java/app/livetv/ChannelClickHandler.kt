/*
 * Wraps a channel tap as a plain function value. Each call launches a coroutine in the given scope
 * that builds a ChannelClickCoroutine from the stored context, UI state, channel and mutable
 * states and runs it, so invoke returns at once without waiting for that work.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelClickHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    private val state: LiveTvUiState,
    private val item: ChannelItem,
    private val onSelect: (ChannelItem) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val playlistEntity: MutableState<PlaylistEntity?>,
    private val pendingChannel: MutableState<ChannelItem?>,
    private val showPin: MutableState<Boolean>,
): () -> Unit {

    override fun invoke() {
        scope.launch {
            ChannelClickCoroutine(context, state, item, onSelect, isLoading, playlistEntity, pendingChannel, showPin).run()
        }
    }
}
