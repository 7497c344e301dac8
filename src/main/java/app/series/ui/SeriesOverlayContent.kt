/*
 * Wires a series player overlay to its controls. invoke formats the title from the playlist name
 * and the current episode title. It reads the current values of the shared visibility, buffering,
 * position, duration, stateHolder, density, video-size and mute states. It passes them, with a set
 * of remembered callbacks, to SeriesPlayerControls. The callbacks hold the same MutableState
 * objects, so changes made through the controls come back here on the next recomposition.
 * sourceState goes to every action except the stateHolder and density callbacks.
 */
package app.series.ui

import android.media.AudioManager
import android.view.View
import android.view.Window
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.livetv2.VideoScaleMode as ListItemShape
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer

internal class SeriesOverlayContent(
    val playlistName: String,
    val fullscreen: Boolean,
    val sizeClass: Int,
    val audioManager: AudioManager,
    val stateHolder: MutableIntState,
    val density: MutableFloatState,
    val window: Window?,
    val onBack: () -> Unit,
    val onToggleFullscreen: () -> Unit,
    val coroutineScope: CoroutineScope,
    val rootView: View,
    val episodeState: MutableState<Episode>,
    val controlsVisible: MutableState<Boolean>,
    val isBuffering: MutableState<Boolean>,
    val positionState: MutableLongState,
    val durationState: MutableLongState,
    val sourceState: MutableIntState,
    val playerState: MutableState<MediaPlayer?>,
    val audioTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    val audioTracksLoaded: MutableState<Boolean>,
    val subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    val subtitlesLoaded: MutableState<Boolean>,
    val videoSize: MutableState<ListItemShape>,
    val isLocked: MutableState<Boolean>,
    val isMuted: MutableState<Boolean>
) {
    /**
     * Reading each .value here subscribes this composition to those states, so a change recomposes
     * the overlay and SeriesPlayerControls receives plain values rather than state objects.
     */
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        // The playlist name and episode title are the format arguments, so the title follows
        // episodeState when the episode changes.
        val title = stringResource(
            R.string.series_title_format,
            playlistName as Any,
            (episodeState.value.title as Any)
        )
        val controlsVisibleValue = controlsVisible.value
        val isBufferingValue = isBuffering.value
        val positionValue = positionState.longValue
        val durationValue = durationState.longValue
        val stateValue = stateHolder.intValue

        // remember keys decide when a callback is rebuilt: this one only when audioManager or
        // stateHolder is replaced, not on every recomposition.
        val volumeCallback = remember(audioManager, stateHolder) {
            VolumeChangeCallback(audioManager, stateHolder)
        }
        val densityValue = density.floatValue
        val brightnessCallback = remember(density, window) {
            ScreenBrightnessCallback(window, density)
        }
        // fullscreen is a Boolean copied into the action, so it is a key here and for seek and
        // forward; without it these actions would keep the value from their first composition.
        val playPause = remember(fullscreen, onToggleFullscreen) {
            PlayPauseAction(sourceState, playerState, fullscreen, onToggleFullscreen, isBuffering)
        }
        val seek = remember(fullscreen, coroutineScope) {
            SeekAction(sourceState, playerState, fullscreen, coroutineScope, durationState, isBuffering, positionState)
        }
        // No keys: this callback and the audio, subtitle, lock and mute ones are built on first
        // composition and then reused, holding the state objects passed at that time.
        val rewind = remember {
            RewindAction(sourceState, playerState, positionState, isBuffering)
        }
        val forward = remember(fullscreen) {
            ForwardAction(sourceState, playerState, fullscreen, isBuffering, durationState, positionState)
        }
        val audio = remember {
            LoadAudioTracksAction(sourceState, playerState, audioTracks, audioTracksLoaded)
        }
        val subtitle = remember {
            LoadSubtitleTracksAction(sourceState, playerState, subtitleTracks, subtitlesLoaded)
        }
        val aspect = remember(rootView) {
            AspectRatioAction(sourceState, videoSize, playerState, rootView)
        }
        val videoSizeValue = videoSize.value
        val lock = remember {
            IncrementCounterAction(sourceState, isLocked)
        }
        val mutedValue = isMuted.value
        val muteCallback = remember {
            BooleanFlagCallback(sourceState, isMuted)
        }

        // Every argument is positional and several Boolean and Long values sit side by side, so
        // the order must match the parameter list of SeriesPlayerControls or values would swap
        // without a type error.
        SeriesPlayerControls(
            title,
            controlsVisibleValue,
            isBufferingValue,
            fullscreen,
            positionValue,
            durationValue,
            stateValue,
            sizeClass,
            volumeCallback,
            densityValue,
            brightnessCallback,
            onBack,
            playPause,
            seek,
            rewind,
            forward,
            audio,
            subtitle,
            aspect,
            videoSizeValue,
            lock,
            mutedValue,
            muteCallback
        )
    }
}
