/*
 * Builds a click action for one channel. Adult channels under an enabled parental lock are held
 * for the PIN prompt. Every other case resets the playback states and sets the new stream.
 */
package app.movies

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * Clic sur une chaîne de la liste : ouvre la question parentale si besoin, sinon lance la lecture
 * en réinitialisant tous les états de chargement.
 */
class ChannelSelectAction2(
    private val channel: ChannelItem,
    private val parentalUnlocked: Boolean,
    private val playlist: MutableState<PlaylistEntity?>,
    private val selectedChannel: MutableState<ChannelItem?>,
    private val parentalPromptVisible: MutableState<Boolean>,
    private val currentChannel: MutableState<ChannelItem>,
    private val streamUrl: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val loadingState: MutableState<PlaybackError>,
    private val playerController: MutableLongState,
    private val isBuffering: MutableState<Boolean>,
    private val retryCounter: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        // A null playlist or a null lock flag fails the == true test, so the channel plays without
        // a prompt. A true parentalUnlocked also skips the prompt.
        if (channel.isAdult && playlist.value?.parentalLockEnabled == true && !parentalUnlocked) {
            // Only the pending channel and the prompt flag change here, and the playback states
            // keep their values.
            selectedChannel.value = channel
            parentalPromptVisible.value = true
        } else {
            currentChannel.value = channel
            // A channel with no stream URL gets an empty string.
            streamUrl.value = channel.streamUrl ?: ""
            isLoading.value = false
            loadingState.value = PlaybackError.LOADING
            playerController.longValue = 0L
            isBuffering.value = false
            retryCounter.intValue = 0
        }
    }
}
