/*
 * Draws the full-screen channel player as a stack of layers inside one black Box: a keyed playback
 * composable, a loading spinner with retry text, a no-signal panel, an animated controls overlay,
 * a buffering indicator, a side menu, a restart hint and three dialogs. Almost all state comes in
 * as MutableState holders owned by the caller. This function reads their values to decide which
 * layers appear and passes the same holders into remembered handler objects, so the screen and its
 * handlers share one set of state. loadState together with retryCount picks between the spinner
 * and the no-signal panel.
 */
package app.tv.movies

import app.livetv2.PlaybackState as LoadState

import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.Icons
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import org.videolan.libvlc.MediaPlayer
import playback.resume2.RestartPrompt as ResumeHint
import app.livetv2.ChannelCategory
import app.livetv2.PlaybackParams
import app.livetv2.TvSideMenu
import app.livetv2.ParentalPinDialog as PlayerMenuDialog
import app.ui.AccentColor
import app.tv.series.SubtitleTrackSelector as SubtitleTrackSelectHandler
import app.ui.TextButton
import app.tv.series.AudioTrackSelector as AudioTrackSelectHandler
import app.tv.movies.ProgressUpdateHandler as ProgressHandler
import app.tv.movies.PlaybackStateListener as PlaybackErrorHandler
import app.tv.movies.SessionCompletionAction as PlaybackStartHandler
import app.tv.movies.ChannelPlayAction as NoSignalBackAction
import app.tv.movies.ChannelPlayerOverlay as PlayerControlsOverlay
import app.tv.movies.ChannelSelectionHandler as ChannelSelectHandler
import app.tv.movies.ResetPlaybackState as MenuDismissHandler
import app.tv.movies.TrackSelector as TrackSelectionDialog
import playback.resume2.PlaybackResumeUi

/**
 * Each parameter is read through .value or .intValue inside composition, so a write to any of
 * these holders from a handler or from the caller recomposes the affected layers.
 */
@Composable
internal fun PlayerScreenContent(
    onBack: () -> Unit,
    isControlsVisible: MutableState<Boolean>,
    isMenuOpen: MutableState<Boolean>,
    playerState: PlaybackResumeUi,
    title: String,
    retryCount: MutableIntState,
    isFullscreen: MutableState<Boolean>,
    onChannelSelected: (ChannelItem) -> Unit,
    onOpenDrawer: () -> Unit,
    groupTitle: String,
    statusText: MutableState<String>,
    isBuffering: MutableState<Boolean>,
    sessionKey: MutableIntState,
    playbackState: MutableState<PlaybackParams>,
    audioTrackIndex: MutableIntState,
    subtitleTrackIndex: MutableIntState,
    audioTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    mediaPlayer: MutableState<MediaPlayer?>,
    seekPosition: MutableLongState,
    playbackProgress: MutableLongState,
    isPlayerReady: MutableState<Boolean>,
    loadState: MutableState<LoadState>,
    channelIndex: MutableIntState,
    onChannelAction: (ChannelItem, String) -> Unit,
    currentChannel: MutableState<ChannelItem>,
    errorInfo: MutableState<ChannelCategory?>,
    isOverlayVisible: MutableState<Boolean>,
    listState: FocusRequester,
    controlsScrollState: FocusRequester,
    isAudioSelectorOpen: MutableState<Boolean>,
    isSubtitleSelectorOpen: MutableState<Boolean>,
    channels: MutableState<List<ChannelCategory>>,
    selectedQuality: MutableState<List<ChannelItem>>,
    pendingChannel: MutableState<Int?>,
    pendingChannelItem: MutableState<ChannelItem?>,
    playlist: MutableState<PlaylistEntity?>,
    playerFocus: FocusRequester
) {
    // Read once per composition; when it is null the playback composable is skipped, but every
    // other layer still draws.
    val session = playerState.session
    // Box draws its children in order, so the dialogs placed last appear above the controls and
    // the no-signal panel. The key handler and click lambda are remembered without keys, so they
    // keep the holders and onBack from the first composition; because the holders are
    // MutableState, they still see current values. A click both shows the controls and calls
    // onBack.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onKeyEvent(remember { PlayerKeyHandler(isControlsVisible, isMenuOpen, onBack) })
            // Holds the focus while the controls are hidden, so a key reaches the handler above.
            .focusRequester(playerFocus)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember { { isControlsVisible.value = true; onBack() } }
            )
    ) {
        // The player is recreated whenever the status, buffering flag, retry count or session changes
        key(statusText.value, isBuffering.value, retryCount.intValue, sessionKey.intValue) {
            // Everything remembered inside this key block, including the handlers below, is
            // discarded and rebuilt whenever one of the four key values changes.
            if (session != null) {
                // While buffering, an empty status string is passed. Since isBuffering is also a
                // key, toggling it rebuilds this composable. startPosition comes from the session,
                // which is non-null on this branch.
                PlaybackButton(
                    statusText = if (isBuffering.value) "" else statusText.value,
                    title = title,
                    params = playbackState.value,
                    audioTrackIndex = audioTrackIndex.intValue,
                    subtitleTrackIndex = subtitleTrackIndex.intValue,
                    startPosition = session?.position ?: 0L,
                    onTracksLoaded = remember {
                        // remember has no keys, but it sits inside the key block, so a new handler
                        // is still created each time that block restarts.
                        TracksLoadedHandler(audioTracks, subtitleTracks, audioTrackIndex, subtitleTrackIndex, mediaPlayer)
                    },
                    onProgress = remember(playerState) {
                        // Also rebuilt when a different playerState instance arrives.
                        ProgressHandler(playerState, seekPosition, playbackProgress, mediaPlayer, isPlayerReady)
                    },
                    onError = remember(retryCount) { PlaybackErrorHandler(retryCount, loadState) },
                    onPlaybackStarted = remember(playerState, isFullscreen) {
                        // Here and in onError, the remember keys are holder objects, not their
                        // values, so changing retryCount.intValue or isFullscreen.value alone does
                        // not recreate these handlers.
                        PlaybackStartHandler(
                            playerState, playbackProgress, seekPosition, loadState,
                            isFullscreen, isPlayerReady, isControlsVisible
                        )
                    }
                )
            }
        }

        // Spinner while loading, and while errors are still being retried (up to 3 attempts)
        if (loadState.value == LoadState.LOADING || loadState.value == LoadState.ERROR && retryCount.intValue < 3) {
            // && binds tighter than ||, so LOADING always shows the spinner, while ERROR shows it
            // only while retryCount is below 3; with ERROR the two panels are therefore mutually
            // exclusive, and states other than LOADING and ERROR show neither.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = AccentColor)
                    // The retry line appears only for ERROR, not for plain LOADING.
                    if (loadState.value == LoadState.ERROR) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // The message is given the channel index, the upcoming attempt number and
                        // the limit; for example, retryCount 1 passes attempt 2 of 3. The literal
                        // 3 must stay equal to the thresholds in both conditions.
                        Text(
                            text = stringResource(
                                R.string.playback_error_retrying,
                                channelIndex.intValue,
                                retryCount.intValue + 1,
                                3
                            ),
                            color = Color.LightGray,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        // No-signal screen once all retries are used up
        if (loadState.value == LoadState.ERROR && retryCount.intValue >= 3) {
            // Remembered for as long as this branch stays composed, so the requester survives
            // recompositions.
            val backFocusRequester = remember { FocusRequester() }
            // Keyed on Unit, so focus is requested once each time the panel enters composition,
            // which places the remote's focus on the back button.
            LaunchedEffect(Unit) { backFocusRequester.requestFocus() }
            // Semi-transparent black at 0.85 alpha covers the player underneath.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.85f)),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null,
                        modifier = Modifier.size(80.dp),
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = stringResource(R.string.player_no_signal),
                        color = Color.LightGray,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(48.dp))
                    // The action is rebuilt only when a different onChannelAction lambda is
                    // supplied; currentChannel and errorInfo are passed as holders.
                    TextButton(
                        stringResource(R.string.back_button),
                        remember(onChannelAction) { NoSignalBackAction(onChannelAction, currentChannel, errorInfo) },
                        Modifier
                            .width(220.dp)
                            .focusRequester(backFocusRequester)
                    )
                }
            }
        }

        // Hidden while the side menu overlay or the menu dialog is up, even if isControlsVisible
        // is true. The offset lambdas receive the content height, so with 400 px of content it
        // slides in from 100 px below its final position.
        AnimatedVisibility(
            visible = isControlsVisible.value && !isOverlayVisible.value && !isMenuOpen.value,
            enter = fadeIn() + slideInVertically(initialOffsetY = { it / 4 }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 4 })
        ) {
            // Every argument is positional, so this order must match the overlay's parameter list
            // exactly.
            PlayerControlsOverlay(
                listState,
                controlsScrollState,
                onChannelAction,
                isFullscreen,
                onOpenDrawer,
                currentChannel,
                isPlayerReady,
                seekPosition,
                playbackProgress,
                errorInfo,
                playbackState,
                onBack,
                mediaPlayer,
                isAudioSelectorOpen,
                isSubtitleSelectorOpen,
                isOverlayVisible,
                isControlsVisible
            )
        }

        // Independent of loadState, so the corner spinner can appear together with the controls
        // overlay.
        AnimatedVisibility(
            visible = isBuffering.value,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(32.dp),
            enter = fadeIn() + slideInVertically(),
            exit = fadeOut() + slideOutVertically()
        ) {
            // Placed at the top-end corner by the align and padding on the AnimatedVisibility.
            CircularProgressIndicator(color = AccentColor)
        }

        // Takes plain values rather than holders, so reading them here recomposes the menu when
        // they change. Picking a category stores it in errorInfo, the third lambda closes the
        // overlay, and channel picks go through the handler rebuilt only when onChannelSelected
        // changes.
        TvSideMenu(
            isOverlayVisible.value,
            channels.value,
            errorInfo.value,
            selectedQuality.value,
            currentChannel.value.dbId,
            remember { { category: ChannelCategory -> errorInfo.value = category } },
            remember(onChannelSelected) { ChannelSelectHandler(isOverlayVisible, onChannelSelected) },
            remember { { isOverlayVisible.value = false } }
        )

        // Shows the hint only when the resume state asks for it, passing its restartSeconds along
        // with onOpenDrawer.
        if (playerState.showRestart) {
            ResumeHint(
                playerState.restartSeconds,
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 24.dp),
                true,
                onOpenDrawer
            )
        }

        // The dismiss handler is remembered once; the confirm handler is keyed on the retryCount
        // holder, so it keeps the same instance while only the count changes.
        if (isMenuOpen.value) {
            // pendingChannel.value is passed as a plain value, so the dialog recomposes when it
            // changes.
            PlayerMenuDialog(
                groupTitle,
                remember { MenuDismissHandler(isMenuOpen, pendingChannel, pendingChannelItem) },
                remember(retryCount) {
                    MenuConfirmHandler(
                        playlist, isMenuOpen, pendingChannel, pendingChannelItem, currentChannel,
                        statusText, loadState, seekPosition, retryCount
                    )
                },
                pendingChannel.value
            )
        }

        // The close lambda only clears the flag. The selection handler is wrapped in an (Int) ->
        // Unit lambda that calls invoke and discards its result, so it matches the dialog's
        // parameter type.
        if (isAudioSelectorOpen.value) {
            TrackSelectionDialog(
                stringResource(R.string.select_audio),
                audioTracks.value,
                audioTrackIndex.intValue,
                remember { { isAudioSelectorOpen.value = false } },
                remember { AudioTrackSelectHandler(audioTrackIndex, mediaPlayer, isAudioSelectorOpen).let { { id: Int -> it.invoke(id); Unit } } }
            )
        }

        // Same wiring as the audio dialog, but over the subtitle holders and with an extra true
        // argument.
        if (isSubtitleSelectorOpen.value) {
            TrackSelectionDialog(
                stringResource(R.string.select_subtitle),
                subtitleTracks.value,
                subtitleTrackIndex.intValue,
                remember { { isSubtitleSelectorOpen.value = false } },
                remember { SubtitleTrackSelectHandler(subtitleTrackIndex, mediaPlayer, isSubtitleSelectorOpen).let { { id: Int -> it.invoke(id); Unit } } },
                true
            )
        }
    }
}
