/*
 * Builds the contents of an animated player overlay. It reads the channel, visibility, mute,
 * duration, position, favorite, volume, brightness and info values from their state holders, then
 * passes them with a set of remembered action objects to PlayerControls. Each action lives in its
 * own replace group and is cached in the composer's slot; some are rebuilt when their listed keys
 * change, others are created once and reused. Every action receives MutableState holders rather
 * than copied values, so at click time it sees the live states, not a snapshot from this
 * composition.
 */
package app.movies

import android.media.AudioManager
import android.view.View
import android.view.Window
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.livetv.MenuCategory
import app.livetv.VideoSettings
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer

/**
 * Every constructor value is a public val shared with the actions built in invoke. An action
 * created only once keeps the holder objects it first received, so a holder swapped for a new
 * object later does not reach that action.
 */
class PlayerOverlayContent(
    val isTablet: Boolean,
    val orientation: Int,
    val audioManager: AudioManager,
    val volumeState: MutableIntState,
    val brightnessState: MutableFloatState,
    val window: Window,
    val onClose: () -> Unit,
    val onDismiss: () -> Unit,
    val scope: CoroutineScope,
    val favoriteRepository: FavoriteRepository,
    val view: View,
    val channelState: MutableState<ChannelItem?>,
    val overlayVisible: MutableState<Boolean>,
    val isMuted: MutableState<Boolean>,
    val durationState: MutableLongState,
    val positionState: MutableLongState,
    val isFavorite: MutableState<Boolean>,
    val volumeLevelState: MutableIntState,
    val playerState: MutableState<MediaPlayer?>,
    val trackIndexState: MutableIntState,
    val audioTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    val audioTrackMenuOpen: MutableState<Boolean>,
    val subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    val subtitleMenuOpen: MutableState<Boolean>,
    val settingsState: MutableState<VideoSettings?>,
    val qualityOptions: MutableState<List<MenuCategory>>,
    val selectedQuality: MutableState<MenuCategory?>,
    val isLocked: MutableState<Boolean>,
    val showInfo: MutableState<Boolean>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(visibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // These reads happen inside the composable, so a change to any of these states recomposes
        // the overlay and PlayerControls receives the new values.
        val channelItem = channelState.value
        val visible = overlayVisible.value
        val muted = isMuted.value
        val duration = durationState.longValue
        val position = positionState.longValue
        val favorite = isFavorite.value
        val volume = volumeState.intValue

        composer.startReplaceGroup(951463248)
        // The volume listener is rebuilt when the AudioManager instance or the volumeState holder
        // changes; using or instead of || keeps both changed calls running, so each stored key
        // stays current.
        val volumeKeysChanged = composer.changedInstance(audioManager) or composer.changed(volumeState)
        var volumeListener = composer.rememberedValue()
        if (volumeKeysChanged || volumeListener === Composer.Empty) {
            volumeListener = VolumeChangeListener(audioManager, volumeState)
            composer.updateRememberedValue(volumeListener)
        }
        val onVolumeChange = volumeListener as (Int) -> Unit
        composer.endReplaceGroup()

        // The brightness value is read just before its listener, which is keyed on the
        // brightnessState holder and the Window instance.
        val brightness = brightnessState.floatValue
        composer.startReplaceGroup(951470869)
        val brightnessKeysChanged = composer.changed(brightnessState) or composer.changedInstance(window)
        var brightnessListener = composer.rememberedValue()
        if (brightnessKeysChanged || brightnessListener === Composer.Empty) {
            brightnessListener = BrightnessChangeListener(window, brightnessState)
            composer.updateRememberedValue(brightnessListener)
        }
        val onBrightnessChange = brightnessListener as (Float) -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951482027)
        // Play/pause is keyed only on isTablet and onDismiss; the player, mute and volume-level
        // holders it also receives are not keys.
        val playPauseKeysChanged = composer.changed(isTablet) or composer.changed(onDismiss)
        var playPauseAction = composer.rememberedValue()
        if (playPauseKeysChanged || playPauseAction === Composer.Empty) {
            playPauseAction = PlayPauseAction(volumeLevelState, playerState, isTablet, onDismiss, isMuted)
            composer.updateRememberedValue(playPauseAction)
        }
        val onPlayPause = playPauseAction as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951495054)
        // Seeking is keyed on isTablet and the coroutine scope, and receives the position and
        // duration holders along with the player holder.
        val seekKeysChanged = composer.changed(isTablet) or composer.changedInstance(scope)
        var seekAction = composer.rememberedValue()
        if (seekKeysChanged || seekAction === Composer.Empty) {
            seekAction = SeekToPositionAction(
                volumeLevelState, playerState, isTablet, scope, positionState, isMuted, durationState
            )
            composer.updateRememberedValue(seekAction)
        }
        val onSeek = seekAction as (Long) -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951521872)
        var fastForwardAction = composer.rememberedValue()
        // Fast forward has no keys: it is built on the first composition of this slot and reused
        // from then on.
        if (fastForwardAction === Composer.Empty) {
            fastForwardAction = FastForwardAction(volumeLevelState, playerState, durationState, isMuted)
            composer.updateRememberedValue(fastForwardAction)
        }
        val onFastForward = fastForwardAction as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951540919)
        // Rewind is rebuilt only when isTablet changes; the position, duration and mute holders
        // are captured once per build.
        val rewindKeysChanged = composer.changed(isTablet)
        var rewindAction = composer.rememberedValue()
        if (rewindKeysChanged || rewindAction === Composer.Empty) {
            rewindAction = RewindAction(volumeLevelState, playerState, isTablet, isMuted, positionState, durationState)
            composer.updateRememberedValue(rewindAction)
        }
        val onRewind = rewindAction as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951562395)
        // Favorite toggling is keyed on the scope and the FavoriteRepository instance, and also
        // receives the track index and channel holders.
        val favoriteKeysChanged = composer.changedInstance(scope) or composer.changedInstance(favoriteRepository)
        var favoriteAction = composer.rememberedValue()
        if (favoriteKeysChanged || favoriteAction === Composer.Empty) {
            favoriteAction = ToggleFavoriteAction(
                scope, volumeLevelState, trackIndexState, favoriteRepository, isFavorite, channelState
            )
            composer.updateRememberedValue(favoriteAction)
        }
        val onToggleFavorite = favoriteAction as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951584503)
        var audioTrackAction = composer.rememberedValue()
        // The audio-track loader is created once and receives the audio track list holder together
        // with the flag for its menu.
        if (audioTrackAction === Composer.Empty) {
            audioTrackAction = AudioTrackLoader(volumeLevelState, playerState, audioTracks, audioTrackMenuOpen)
            composer.updateRememberedValue(audioTrackAction)
        }
        val onAudioTracks = audioTrackAction as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951594683)
        var subtitleTrackAction = composer.rememberedValue()
        // The subtitle loader is also created once, with the subtitle track list holder and its
        // menu flag.
        if (subtitleTrackAction === Composer.Empty) {
            subtitleTrackAction = LoadSpuTracksAction(volumeLevelState, playerState, subtitleTracks, subtitleMenuOpen)
            composer.updateRememberedValue(subtitleTrackAction)
        }
        val onSubtitleTracks = subtitleTrackAction as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951605210)
        // Aspect-ratio cycling is rebuilt only when the View instance changes; the settings holder
        // it receives is not a key.
        val aspectKeysChanged = composer.changedInstance(view)
        var aspectRatioAction = composer.rememberedValue()
        if (aspectKeysChanged || aspectRatioAction === Composer.Empty) {
            aspectRatioAction = AspectRatioCycleAction(volumeLevelState, settingsState, playerState, view)
            composer.updateRememberedValue(aspectRatioAction)
        }
        val onAspectRatio = aspectRatioAction as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(951624497)
        var selectCategoryAction = composer.rememberedValue()
        // Category selection is created once and receives the channel, quality options, selected
        // quality and lock holders.
        if (selectCategoryAction === Composer.Empty) {
            selectCategoryAction = SelectCategoryAction(
                volumeLevelState, channelState, qualityOptions, selectedQuality, isLocked
            )
            composer.updateRememberedValue(selectCategoryAction)
        }
        val onSelectCategory = selectCategoryAction as () -> Unit
        composer.endReplaceGroup()

        // showInfo is read here so that a change recomposes the overlay; the paired listener is
        // created once and holds the same showInfo holder.
        val showInfoFlag = showInfo.value
        composer.startReplaceGroup(951643120)
        var showInfoListener = composer.rememberedValue()
        if (showInfoListener === Composer.Empty) {
            showInfoListener = ShowInfoChangeListener(volumeLevelState, showInfo)
            composer.updateRememberedValue(showInfoListener)
        }
        val onShowInfoChange = showInfoListener as (Boolean) -> Unit
        composer.endReplaceGroup()

        // PlayerControls is called by position, so the argument order must match its parameter
        // list. Adjacent arguments of the same type, such as the Long duration and position or the
        // () -> Unit actions, would still compile if swapped.
        PlayerControls(
            channelItem,
            visible,
            muted,
            isTablet,
            duration,
            position,
            favorite,
            volume,
            orientation,
            onVolumeChange,
            brightness,
            onBrightnessChange,
            onClose,
            onPlayPause,
            onSeek,
            onFastForward,
            onRewind,
            onToggleFavorite,
            onAudioTracks,
            onSubtitleTracks,
            onAspectRatio,
            onSelectCategory,
            showInfoFlag,
            onShowInfoChange,
            composer,
            100663296
        )
    }
}
