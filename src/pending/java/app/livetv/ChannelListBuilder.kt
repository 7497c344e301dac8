/*
 * Supplies LazyColumn content. The class implements (LazyListScope) -> Unit, so an instance can be
 * passed directly as the content block. invoke adds one keyed item per channel, and
 * ChannelListItemContent draws each one with every constructor value passed through unchanged.
 */
package app.livetv

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

class ChannelListBuilder(
    private val playlistState: LiveTvUiState,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val onPlay: (ChannelItem) -> Unit,
    private val selectedChannel: MutableState<*>,
    private val epgEntry: MutableState<*>,
    private val isFavorite: MutableState<*>,
    private val searchQuery: MutableState<*>,
    private val onChannelClick: (ChannelItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The channels are read each time the content block runs, so a new list in playlistState
        // appears on the next run.
        val channels = playlistState.channels
        // ChannelDbIdSelector supplies the item keys, which must be unique across the channels
        // because Compose rejects duplicate keys. Stable keys let item state follow a channel when
        // the list is reordered.
        scope.items(channels, key = ChannelDbIdSelector()) { channel ->
            ChannelListItemContent(
                channel, playlistState, coroutineScope, context, onPlay,
                selectedChannel, epgEntry, isFavorite, searchQuery, onChannelClick
            )
        }
    }
}
