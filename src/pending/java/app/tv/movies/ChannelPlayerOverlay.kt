package app.tv.movies

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem
import org.videolan.libvlc.MediaPlayer
import accounts.ChannelSelectAction
import app.livetv.ChannelCategory
import app.livetv.PlaybackParams
import app.livetv2.ToggleStateAction
import app.movies.AspectRatioAction
import app.movies.StatePairAction
import app.ui.OptionalAction

@Composable
fun ChannelPlayerOverlay(
    scope: AnimatedVisibilityScope,
    onBack: () -> Unit,
    detailState: MutableState<PlaybackParams?>,
    onChannelSelected: (ChannelItem, String) -> Unit,
    mediaPlayer: MutableState<MediaPlayer?>,
    selectedItem: MutableState<ChannelCategory?>,
    enterTransition: MutableLongState,
    exitTransition: MutableLongState,
    selectedChannel: MutableState<ChannelItem?>,
    onDismiss: () -> Unit,
    isControlsShown: MutableState<Boolean>,
    isFullscreen: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isMuted: MutableState<Boolean>,
    isLocked: MutableState<Boolean>,
    hasFocus: MutableState<Boolean?>,
    leftFocus: FocusRequester,
    rightFocus: FocusRequester
) {

    // Parameters are read from state here, so changes to any of them recompose the controls.
    PlayerControls(leftFocus = leftFocus,
        rightFocus = rightFocus,
        channel = selectedChannel.value,
        isFullscreen = isFullscreen.value,
        categoryName = selectedItem.value?.categoryName.orEmpty(),
        player = detailState.value,
        seekTime = exitTransition.longValue,
        startTime = enterTransition.longValue,
        onAction = remember(onChannelSelected) {
            ChannelSelectAction(onChannelSelected, selectedChannel, selectedItem)
        },
        onClick = remember(isLoading, onDismiss) {
            TogglePlaybackAction(onDismiss, onBack, isLoading, mediaPlayer, isFullscreen)
        },
        onStartPosition = remember {
            SeekHandler(onBack, mediaPlayer, exitTransition, enterTransition)
        },
        onUserInteraction = remember {
            ShowAndRunAction(onBack, isControlsShown)
        },
        onPlay = remember {
            ToggleStateAction(onBack, isMuted, 1)
        },
        onBackClick = remember {
            AspectRatioAction(onBack, detailState)
        },
        onScan = remember {
            StatePairAction(1, isLocked, hasFocus)
        },
        onSubClick = remember {
            OptionalAction(1, onBack)
        })
}
