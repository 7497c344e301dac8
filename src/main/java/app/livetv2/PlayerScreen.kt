/*
 * Draws the live-TV playback screen as a composable object, with every piece of screen state held
 * in MutableState holders that the caller passes in. A black, full-size Box sends key events to
 * LiveTvKeyHandler and hosts VlcPlayer under a key on statusText. On top of the player it stacks
 * the controls, the side menu, the PIN dialog, the loading and error overlays, a lock indicator,
 * the track dialogs and the EPG grid. The layers talk to each other only by writing shared flags:
 * isError enables the side menu, isFullscreen opens the EPG grid, and isPaused shows the PIN
 * dialog. VlcPlayer's callbacks fill in the track lists, the track indexes, the MediaPlayer and
 * loadState, and the dialogs and overlays read those values back.
 */
package app.livetv2

import app.livetv2.PlaybackState as LoadState

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer
import app.ui.AccentColor
import app.livetv2.ParentalPinDialog as TvIconButton

class PlayerScreen(
    private val scope: CoroutineScope,
    private val onChannelPlay: (ChannelItem, String?) -> Unit,
    private val onChannelFavorite: (ChannelItem) -> Unit,
    private val onBack: () -> Unit,
    private val isPaused: MutableState<Boolean>,
    private val channelIndex: MutableState<Int?>,
    private val currentChannel: MutableState<ChannelItem?>,
    private val isFullscreen: MutableState<Boolean>,
    private val isError: MutableState<Boolean>,
    private val isAudioMenuOpen: MutableState<Boolean>,
    private val isSubtitleMenuOpen: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val isInitialized: MutableState<Boolean>,
    private val streamUrl: String?,
    private val selectedChannel: MutableState<ChannelItem?>,
    private val selectedCategory: MutableState<ChannelCategory?>,
    private val channelList: MutableState<List<ChannelItem>>,
    private val title: String?,
    private val context: Context,
    private val playerController: androidx.compose.ui.focus.FocusRequester,
    private val errorMessage: String?,
    private val retryAttempts: MutableIntState,
    private val statusText: MutableState<String?>,
    private val playbackStatus: MutableState<PlaybackParams>,
    private val audioTrackIndex: MutableIntState,
    private val subtitleTrackIndex: MutableIntState,
    private val audioTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    private val subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val loadState: MutableState<LoadState>,
    private val epgList: MutableState<List<EpgShort>?>,
    private val currentEpg: MutableState<EpgShort?>,
    private val isFavorite: MutableState<Boolean>,
    private val categoryIndex: MutableIntState,
    private val categories: MutableState<List<ChannelCategory>>,
    private val playlist: MutableState<PlaylistEntity?>,
    private val errorRetryCount: MutableIntState,
    private val isLocked: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The interaction source is remembered so the clickable keeps the same source across
        // recompositions; with indication = null, tapping draws no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // A Box draws its children in declaration order, so the video sits at the bottom and each
        // later overlay is drawn above the earlier ones, with the EPG grid on top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black, RectangleShape)
                .onKeyEvent { event ->
                    LiveTvKeyHandler(
                        onBack, onChannelFavorite, isPaused, channelIndex, currentChannel,
                        isFullscreen, isError, isAudioMenuOpen, isSubtitleMenuOpen, isPlaying, scope,
                        isInitialized, onChannelPlay, streamUrl, selectedChannel, selectedCategory, channelList,
                    )(event)
                }
                .clickable(interactionSource = interactionSource, indication = null) {
                    // Every tap on empty screen area calls onBack and then inverts isPlaying, so
                    // two taps in a row restore the original isPlaying value.
                    onBack()
                    isPlaying.value = !isPlaying.value
                },
        ) {
            // The player is recreated whenever the stream changes
            key(statusText.value) {
                // The player is composed only while isInitialized is false. Once it becomes true,
                // this block emits nothing and VlcPlayer leaves the composition.
                if (!isInitialized.value) {
                    // A null statusText becomes an empty URL. The starting audio and subtitle
                    // track ids come from the current index states, so a recreated player starts
                    // on the tracks chosen before.
                    VlcPlayer(
                        url = statusText.value.orEmpty(),
                        userAgent = title,
                        mode = playbackStatus.value,
                        initialAudioTrackId = audioTrackIndex.intValue,
                        initialSpuTrackId = subtitleTrackIndex.intValue,
                        onTracks = { audio, subtitles, audioIndex, subtitleIndex, player ->
                            audioTracks.value = audio
                            subtitleTracks.value = subtitles
                            audioTrackIndex.intValue = audioIndex
                            subtitleTrackIndex.intValue = subtitleIndex
                            mediaPlayer.value = player
                        },
                        onState = { loadState.value = it },
                    )
                }
            }

            // Keyed on both the list and the current entry, so indexOf runs again only when one of
            // them changes. For example, with three entries and the current one at index 1, the
            // result is index 2. If the current entry is last or not in the list (index -1), the
            // result is null.
            val nextEpg: EpgShort? = remember(epgList.value, currentEpg.value) {
                if (epgList.value != null && currentEpg.value != null) {
                    val currentIndex = epgList.value!!.indexOf(currentEpg.value)
                    if (currentIndex != -1 && currentIndex < epgList.value!!.size - 1) epgList.value!![currentIndex + 1] else null
                } else null
            }
            // True only when playing and when none of the error, fullscreen or paused flags is
            // set. It is passed to the controls' isPaused parameter.
            val canPlay = isPlaying.value && !isError.value && !isFullscreen.value && !isPaused.value
            val channel = selectedChannel.value
            val categoryName = selectedCategory.value?.categoryName
            val epg = currentEpg.value
            val fav = isFavorite.value

            // The audio, subtitle and info buttons each call onBack first and then set the flag
            // that opens their overlay. The menu button sets isError, which enables the side menu,
            // and clears isPlaying.
            TvPlayerControls(
                isPaused = canPlay,
                channel = channel,
                currentEpg = epg,
                nextEpg = nextEpg,
                isLive = fav,
                onBack = {
                    switchChannel(
                        scope, isInitialized, isPlaying, isError, isFullscreen, isAudioMenuOpen,
                        isSubtitleMenuOpen, isPaused, onChannelPlay, streamUrl, selectedChannel, selectedCategory,
                    )
                },
                onFavoriteClick = {
                    toggleFavorite(onBack, scope, context, selectedChannel, categoryIndex, isFavorite)
                },
                onAudioClick = {
                    onBack()
                    isAudioMenuOpen.value = true
                },
                onSubtitleClick = {
                    onBack()
                    isSubtitleMenuOpen.value = true
                },
                onInfoClick = {
                    onBack()
                    isFullscreen.value = true
                },
                onMenuClick = {
                    isError.value = true
                    isPlaying.value = false
                },
                onInteraction = { onBack() },
                initialFocusRequester = playerController,
                title = categoryName,
            )

            // The side menu is always composed and is gated by enabled. When no channel is
            // selected, -1 is passed as the selected id. Clicking a channel clears isError before
            // handing the channel to onChannelFavorite.
            TvSideMenu(
                enabled = isError.value,
                categories = categories.value,
                selectedCategory = selectedCategory.value,
                channels = channelList.value,
                selectedChannelId = selectedChannel.value?.dbId ?: -1,
                onCategoryClick = { selectedCategory.value = it },
                onChannelClick = { channel ->
                    isError.value = false
                    onChannelFavorite(channel)
                },
                onDismiss = { isError.value = false },
            )
            // The dialog takes its arguments by position: the message, a cancel action, a PIN
            // handler and the pending channel index.
            if (isPaused.value) {
                TvIconButton(
                    errorMessage,
                    {
                        // Cancelling clears isPaused, which removes this dialog, and also clears
                        // the pending channel index and channel.
                        isPaused.value = false
                        channelIndex.value = null
                        currentChannel.value = null
                    },
                    { pin ->
                        handlePinEntered(
                            pin, playlist, isPaused, channelIndex, currentChannel, selectedChannel,
                            statusText, retryAttempts,
                        )
                    },
                    channelIndex.value,
                )
            }
            // The spinner appears only before initialization, while loadState is LOADING.
            if (!isInitialized.value && loadState.value == LoadState.LOADING) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = AccentColor)
                        if (loadState.value == LoadState.ERROR) {
                            Spacer(Modifier.height(16.dp))
                            Text(
                                text = stringResource(
                                    R.string.playback_error_retrying,
                                    errorRetryCount.intValue,
                                    retryAttempts.intValue + 1,
                                    3,
                                ),
                                color = Color.LightGray,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
            // Unlike the spinner, the error overlay depends only on loadState, so it can appear
            // even after isInitialized is set. Retry runs the same switchChannel call as the
            // controls' onBack.
            if (loadState.value == LoadState.ERROR) {
                TvErrorOverlay(
                    onRetry = {
                        switchChannel(
                            scope, isInitialized, isPlaying, isError, isFullscreen, isAudioMenuOpen,
                            isSubtitleMenuOpen, isPaused, onChannelPlay, streamUrl, selectedChannel, selectedCategory,
                        )
                    },
                )
            }
            // While isLocked is true, the PinCheckHandler badge fades and slides in at the
            // top-right corner, inset by 32 dp.
            AnimatedVisibility(
                visible = isLocked.value,
                modifier = Modifier.align(Alignment.TopEnd).padding(32.dp),
                enter = fadeIn() + slideInHorizontally(),
                exit = fadeOut() + slideOutHorizontally(),
            ) {
                PinCheckHandler()
            }
            // Choosing an audio track records the index, applies it to the stored player through a
            // safe call (so nothing is applied if the player is still null) and closes the dialog.
            if (isAudioMenuOpen.value) {
                TvTrackSelectionDialog(
                    title = stringResource(R.string.select_audio),
                    tracks = audioTracks.value,
                    selectedIndex = audioTrackIndex.intValue,
                    onDismiss = { isAudioMenuOpen.value = false },
                    onSelect = {
                        audioTrackIndex.intValue = it
                        mediaPlayer.value?.setAudioTrack(it)
                        isAudioMenuOpen.value = false
                    },
                    visible = false,
                )
            }
            // Works like the audio dialog but uses the subtitle state and setSpuTrack, and passes
            // visible = true.
            if (isSubtitleMenuOpen.value) {
                TvTrackSelectionDialog(
                    title = stringResource(R.string.select_subtitle),
                    tracks = subtitleTracks.value,
                    selectedIndex = subtitleTrackIndex.intValue,
                    onDismiss = { isSubtitleMenuOpen.value = false },
                    onSelect = {
                        subtitleTrackIndex.intValue = it
                        mediaPlayer.value?.setSpuTrack(it)
                        isSubtitleMenuOpen.value = false
                    },
                    visible = true,
                )
            }
            // The grid receives categoryIndex as its playlistId and the current EPG list as its
            // starting data. Clicking a channel closes the grid before handing the channel to
            // onChannelFavorite.
            if (isFullscreen.value) {
                EpgGridOverlay(
                    playlistId = categoryIndex.intValue,
                    channels = channelList.value,
                    selectedIndex = selectedChannel.value?.dbId ?: -1,
                    initialEpg = epgList.value,
                    onChannelClick = {
                        isFullscreen.value = false
                        onChannelFavorite(it)
                    },
                    onDismiss = { isFullscreen.value = false },
                )
            }
        }
    }
}
