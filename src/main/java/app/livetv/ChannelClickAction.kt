/*
 * Handles a tap on a live channel as a plain callable object. When the parental lock applies, it
 * stores the channel and opens the PIN dialog. Otherwise it selects the channel, publishes its
 * stream URL, clears the loading flag and starts EPG loading on the IO dispatcher. All results
 * reach the UI only through the Compose state holders passed in.
 */
package app.livetv

import android.content.Context
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChannelClickAction(
    private val channel: ChannelItem,
    private val bypassLock: Boolean,
    private val scope: CoroutineScope,
    private val playlistState: MutableState<PlaylistEntity?>,
    private val adultChannelState: MutableState<ChannelItem?>,
    private val showPinDialog: MutableState<Boolean>,
    private val selectedChannelState: MutableState<ChannelItem?>,
    private val streamUrlState: MutableState<String>,
    private val isLoadingState: MutableState<Boolean>,
    private val context: Context,
    private val channelIndexState: MutableState<Int>,
    private val epgState: MutableState<EpgShort?>
) : () -> Unit {
    override fun invoke() {
        val playlist = playlistState.value
        // Adult channels ask for the PIN first while the parental lock is on
        if (channel.isAdult && playlist != null && playlist.parentalLockEnabled && !bypassLock) {
            adultChannelState.value = channel
            showPinDialog.value = true
        } else {
            selectedChannelState.value = channel
            // A channel without a stream URL yields an empty string rather than null.
            streamUrlState.value = channel.streamUrl ?: ""
            isLoadingState.value = false
            // EPG loading runs off the main thread and is handed the channel-index and EPG state
            // holders.
            scope.launch(Dispatchers.IO) { EpgLoadingCoroutine(context, channel, channelIndexState, epgState) }
        }
    }
}
