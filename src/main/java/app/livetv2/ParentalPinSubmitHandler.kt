/*
 * Handles a PIN entered in the parental lock dialog. A PIN equal to the current playlist's
 * parentalLockPin closes the dialog, clears the error and releases the pending channel. Any other
 * PIN only sets the incorrect-PIN error resource; this includes every PIN when no playlist is
 * loaded. After a match, selectedChannel is cleared whether or not a channel was pending.
 */
package app.livetv2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

internal class ParentalPinSubmitHandler(
    private val playlistState: MutableState<PlaylistEntity?>,
    private val pinDialogVisible: MutableState<Boolean>,
    private val pinErrorMessage: MutableState<Int?>,
    private val selectedChannel: MutableState<ChannelItem?>,
    private val onChannelSelected: (ChannelItem) -> Unit,
    private val parentalLockEnabled: MutableState<Boolean>,
    private val controller: TvLiveTvUiState,
    private val coroutineScope: CoroutineScope,
    private val channelListState: MutableState<Boolean>,
    private val tvSettings: MutableIntState,
    private val favoriteState: MutableState<Boolean>,
    private val recentState: MutableState<Boolean>,
    private val onPlaybackRequested: (ChannelItem, String) -> Unit,
) : (String) -> Unit {
    override fun invoke(pin: String) {
        val playlist = playlistState.value
        if (pin == playlist?.parentalLockPin) {
            pinDialogVisible.value = false
            pinErrorMessage.value = null
            selectedChannel.value?.let { channel ->
                if (parentalLockEnabled.value) {
                    handleChannelDoubleClick(
                        channel = channel,
                        tvSettings = tvSettings,
                        channelList = channelListState,
                        favoriteCats = favoriteState,
                        recentCats = recentState,
                        onPlay = onPlaybackRequested,
                        coroutineScope = coroutineScope,
                        controller = controller,
                    )
                } else {
                    onChannelSelected(channel)
                }
            }
            // Cleared after use so that a later correct PIN does not act on the same channel
            // again.
            selectedChannel.value = null
        } else {
            pinErrorMessage.value = R.string.parental_lock_error_incorrect_pin
        }
    }
}
