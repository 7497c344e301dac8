/*
 * Wires PlayerControls to caller-owned state: displayed values are read from the state holders,
 * and each control callback is an action object built over those same holders, so presses write
 * straight back into state the caller observes. onShowChannels sets isLocked to true and clears
 * hasFocus.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem
import org.videolan.libvlc.MediaPlayer
import app.tv.movies.ChannelPlayAction as ChannelSelectAction
import app.livetv2.ChannelCategory
import app.livetv2.PlaybackParams
import app.livetv2.ToggleStateAction
import app.movies.AspectRatioAction

@Composable
fun ChannelPlayerOverlay(
    leftFocus: FocusRequester,
    rightFocus: FocusRequester,
    onChannelSelected: (ChannelItem, String) -> Unit,
    isLoading: MutableState<Boolean>,
    onDismiss: () -> Unit,
    selectedChannel: MutableState<ChannelItem>,
    isFullscreen: MutableState<Boolean>,
    enterTransition: MutableLongState,
    exitTransition: MutableLongState,
    selectedItem: MutableState<ChannelCategory?>,
    detailState: MutableState<PlaybackParams>,
    onBack: () -> Unit,
    mediaPlayer: MutableState<MediaPlayer?>,
    isControlsShown: MutableState<Boolean>,
    isMuted: MutableState<Boolean>,
    isLocked: MutableState<Boolean>,
    hasFocus: MutableState<Boolean>
) {

    // Reading .value here subscribes this composable, so any of these state changes recomposes it;
    // note that position comes from enterTransition and duration from exitTransition.
    PlayerControls(playFocusRequester = leftFocus,
        progressFocusRequester = rightFocus,
        channel = selectedChannel.value,
        isPlaying = isFullscreen.value,
        subtitle = selectedItem.value?.categoryName.orEmpty(),
        contentScale = detailState.value,
        durationMs = exitTransition.longValue,
        positionMs = enterTransition.longValue,
        onBack = remember(onChannelSelected) {
            // Keyed on onChannelSelected only, so passing a new callback rebuilds this action.
            ChannelSelectAction(onChannelSelected, selectedChannel, selectedItem)
        },
        onTogglePlay = remember(isLoading, onDismiss) {
            // Rebuilt only when isLoading or onDismiss change; otherwise it keeps the onBack it
            // captured earlier.
            TogglePlaybackAction(onDismiss, onBack, isLoading, mediaPlayer, isFullscreen)
        },
        onSeek = remember {
            // Unkeyed remember: built once, keeping the first onBack for the composable's
            // lifetime.
            SeekHandler(onBack, mediaPlayer, exitTransition, enterTransition)
        },
        onAudioTracks = remember {
            ShowAndRunAction(onBack, isControlsShown)
        },
        onSubtitleTracks = remember {
            // The wrapper drops ToggleStateAction's result so the callback returns Unit.
            ToggleStateAction(onBack, isMuted, 1).let { { it.invoke(); Unit } }
        },
        onToggleScale = remember {
            AspectRatioAction(onBack, detailState)
        },
        onShowChannels = remember {
            { isLocked.value = true; hasFocus.value = false }
        },
        onInteraction = onBack)
}
