/*
 * Checks an entered PIN against the current playlist's parental-lock PIN. On a match it clears the
 * lock and the error. If a pending channel is held, it makes that channel the selected one and
 * resets the playback fields to a fresh loading state with position 0 and index 0. A wrong PIN
 * only sets a localized error message and leaves the lock on.
 */
package app.movies

import app.livetv2.PlaybackState as PlaybackError

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R

class PinUnlockHandler(
    val context: Context,
    val playlistState: MutableState<PlaylistEntity?>,
    val lockedState: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
    val channelState: MutableState<ChannelItem?>,
    val selectedChannel: MutableState<ChannelItem>,
    val streamUrl: MutableState<String>,
    val isLoading: MutableState<Boolean>,
    val loadingState: MutableState<PlaybackError>,
    val playbackController: MutableLongState,
    val isPlaying: MutableState<Boolean>,
    val channelIndex: MutableIntState,
) : (String) -> Unit {
    override fun invoke(pin: String) {
        // A null playlist makes the right side null, so no String PIN can match and the error
        // branch runs.
        if (pin == playlistState.value?.parentalLockPin) {
            lockedState.value = false
            errorMessage.value = null
            // With no pending channel, the lock still opens but the selection and playback state
            // stay as they were.
            channelState.value?.let { channel ->
                selectedChannel.value = channel
                // A channel without a stream URL gets an empty string.
                streamUrl.value = channel.streamUrl ?: ""
                isLoading.value = false
                loadingState.value = PlaybackError.LOADING
                playbackController.longValue = 0L
                isPlaying.value = false
                channelIndex.intValue = 0
            }
        } else {
            errorMessage.value = context.getString(R.string.parental_lock_error_incorrect_pin)
        }
    }
}
