/*
 * Wraps the player screen as a composable object: it holds the screen's callbacks, focus
 * requesters and mutable states, and on each composition forwards all of them into
 * PlayerScreenContent under a forced left-to-right layout direction. It has no logic of its own,
 * so changes the screen makes land in the shared holders passed in and their owner sees them
 * directly.
 */
package app.tv.movies

import app.livetv2.PlaybackState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import org.videolan.libvlc.MediaPlayer
import app.livetv2.MenuCategory
import app.livetv2.VideoScaleMode as ContentScale
import playback.resume2.PlaybackResumeUi

/**
 * Most fields are state holders rather than plain values, so the screen reads and writes live
 * state and recomposes when it changes. ContentScale in the playerSizeState type is an import
 * alias for VideoScaleMode from app.livetv2, not the Compose ContentScale.
 */
class MoviePlayerContent(
    val onBack: () -> Unit,
    val controlsVisible: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val playbackController: PlaybackResumeUi,
    val channelUrl: String,
    val retryCount: MutableIntState,
    val isBuffering: MutableState<Boolean>,
    val onChannelSelected: (ChannelItem) -> Unit,
    val onRetry: () -> Unit,
    val channelName: String,
    val streamUrl: MutableState<String>,
    val isLoading: MutableState<Boolean>,
    val sessionKey: MutableIntState,
    val playerSizeState: MutableState<ContentScale>,
    val audioTrackIndex: MutableIntState,
    val subtitleTrackIndex: MutableIntState,
    val audioTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    val subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    val mediaPlayerState: MutableState<MediaPlayer?>,
    val seekPosition: MutableLongState,
    val playbackProgress: MutableLongState,
    val isPlayerReady: MutableState<Boolean>,
    val loadState: MutableState<PlaybackState>,
    val channelIndex: MutableIntState,
    val onChannelPlay: (ChannelItem, String) -> Unit,
    val selectedChannel: MutableState<ChannelItem>,
    val playbackStatus: MutableState<MenuCategory?>,
    val isOverlayVisible: MutableState<Boolean>,
    val playerController: FocusRequester,
    val backController: FocusRequester,
    val isAudioSelectorOpen: MutableState<Boolean>,
    val isSubtitleSelectorOpen: MutableState<Boolean>,
    val categories: MutableState<List<MenuCategory>>,
    val channels: MutableState<List<ChannelItem>>,
    val selectedQuality: MutableState<Int?>,
    val focusedChannel: MutableState<ChannelItem?>,
    val playlistState: MutableState<PlaylistEntity?>,
    val playerFocus: FocusRequester
) {
    // As an operator invoke, an instance is called like a function, for example content(), from
    // inside another composable.
    @Composable
    operator fun invoke() {
        // The player is always laid out left to right, whatever the locale
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Arguments are bound by name, and several fields feed parameters with different
            // names: channelUrl goes to title, isBuffering to isFullscreen, isLoading to
            // isBuffering, categories to channels, channels to selectedQuality and selectedQuality
            // to pendingChannel. Before changing what a field holds, check the parameter it feeds.
            PlayerScreenContent(
                onBack = onBack,
                isControlsVisible = controlsVisible,
                isMenuOpen = isPlaying,
                playerState = playbackController,
                title = channelUrl,
                retryCount = retryCount,
                isFullscreen = isBuffering,
                onChannelSelected = onChannelSelected,
                onOpenDrawer = onRetry,
                groupTitle = channelName,
                statusText = streamUrl,
                isBuffering = isLoading,
                sessionKey = sessionKey,
                playbackState = playerSizeState,
                audioTrackIndex = audioTrackIndex,
                subtitleTrackIndex = subtitleTrackIndex,
                audioTracks = audioTracks,
                subtitleTracks = subtitleTracks,
                mediaPlayer = mediaPlayerState,
                seekPosition = seekPosition,
                playbackProgress = playbackProgress,
                isPlayerReady = isPlayerReady,
                loadState = loadState,
                channelIndex = channelIndex,
                onChannelAction = onChannelPlay,
                currentChannel = selectedChannel,
                errorInfo = playbackStatus,
                isOverlayVisible = isOverlayVisible,
                listState = playerController,
                controlsScrollState = backController,
                isAudioSelectorOpen = isAudioSelectorOpen,
                isSubtitleSelectorOpen = isSubtitleSelectorOpen,
                channels = categories,
                selectedQuality = channels,
                pendingChannel = selectedQuality,
                pendingChannelItem = focusedChannel,
                playlist = playlistState,
                playerFocus = playerFocus
            )
        }
    }
}
