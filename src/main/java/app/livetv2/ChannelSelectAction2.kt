/*
 * Handles a click on a live TV channel by asking for a PIN, treating it as a repeat click, or
 * switching to it. restartNonce holds the dbId of the channel last switched to. Comparing it with
 * the clicked channel's dbId tells a repeat click from a new one.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChannelSelectAction2(private val channel: ChannelItem, private val unlocked: Boolean, private val scope: kotlinx.coroutines.CoroutineScope, private val onChannelSelected: (ChannelItem) -> Unit, private val playlistState: androidx.compose.runtime.MutableState<com.selnetia.core_data.database.models.PlaylistEntity?>, private val pendingChannel: androidx.compose.runtime.MutableState<ChannelItem?>, private val restartNonce: androidx.compose.runtime.MutableIntState, private val channelMismatch: androidx.compose.runtime.MutableState<Boolean>, private val showPinDialog: androidx.compose.runtime.MutableState<Boolean>, private val channelActions: TvLiveTvUiState, private val isRecording: androidx.compose.runtime.MutableState<Boolean>, private val recoveryAttempts: androidx.compose.runtime.MutableIntState, private val isLoading: androidx.compose.runtime.MutableState<Boolean>, private val isFavorite: androidx.compose.runtime.MutableState<Boolean>, private val onPlayFailed: (ChannelItem, String) -> Unit, private val context: android.content.Context) : () -> Unit {
    override fun invoke() {
        // The PIN check comes first, so a locked adult channel goes to the dialog here even on a
        // repeat click. channelMismatch records whether it was already the current channel.
        if (channel.isAdult && playlistState.value?.parentalLockEnabled == true && !unlocked) {
            pendingChannel.value = channel; channelMismatch.value = restartNonce.intValue == channel.dbId; showPinDialog.value = true
        } else if (restartNonce.intValue == channel.dbId) {
            handleChannelDoubleClick(channel, recoveryAttempts, isRecording, isLoading, isFavorite, onPlayFailed, scope, channelActions)
        } else {
            // The nonce changes before the cache clear starts, and onChannelSelected runs without
            // waiting for that IO job. Example: with nonce 7, a click on dbId 9 sets it to 9, and
            // a second click on 9 then takes the double-click path.
            restartNonce.intValue = channel.dbId; scope.launch(Dispatchers.IO) { CacheClearer(context).clear() }; onChannelSelected(channel)
        }
    }
}
