/*
 * Acts on a channel pick: an adult channel under an enabled parental lock is stored as pending and
 * the lock prompt is shown, while any other channel becomes selected and playback restarts in the
 * loading state from position zero.
 */
package app.tv.movies

import app.livetv2.PlaybackState

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelSelectHandler(
    val playlistState: MutableState<PlaylistEntity?>,
    val pendingAdultChannel: MutableState<ChannelItem?>,
    val showParentalLock: MutableState<Boolean>,
    val selectedChannel: MutableState<ChannelItem>,
    val streamUrlState: MutableState<String>,
    val playbackStatus: MutableState<PlaybackState>,
    val playbackPosition: MutableLongState,
    val playerController: MutableIntState
) : (ChannelItem) -> Unit {
    override fun invoke(item: ChannelItem) {
        val playlist = playlistState.value
        // A null playlist counts as no lock, so adult channels then play at once.
        if (item.isAdult && playlist?.parentalLockEnabled == true) {
            pendingAdultChannel.value = item
            showParentalLock.value = true
        } else {
            selectedChannel.value = item

            // A channel without a stream URL gets an empty string, so the previous URL is not
            // kept.
            streamUrlState.value = item.streamUrl ?: ""

            playbackStatus.value = PlaybackState.LOADING
            playbackPosition.longValue = 0L
            playerController.intValue = 0

        }
    }
}
