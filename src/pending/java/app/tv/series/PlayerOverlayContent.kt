/*
 * Gathers the series player's observed state, builds the callbacks that SeriesPlayerContent needs
 * and passes everything in one call. There is no changed-flag check, so the title, loading,
 * duration, position and scale mode are read on every invocation. Each callback object is stored
 * through composer.E and reused. The close action is rebuilt when controlsVisible or onClose is
 * reported changed. The seek, toggle, reveal, scale-cycle, overlay and indexed actions are built
 * only when the stored value is the sentinel.
 */
package app.tv.series

import callbacks.IndexedAction
import com.selnetia.core_data.xtream.models.Episode
import androidx.compose.runtime.Composer as ComposerGroups
import org.videolan.libvlc.MediaPlayer
import app.livetv2.ContentScale

class PlayerOverlayContent(
    val label: String,
    val leftFocus: androidx.compose.ui.focus.FocusRequester,
    val rightFocus: androidx.compose.ui.focus.FocusRequester,
    val onBack: Function0<Unit>,
    val controlsVisible: androidx.compose.runtime.MutableState<Boolean>,
    val onClose: Function0<Unit>,
    val currentTitle: androidx.compose.runtime.MutableState<String>,
    val episodeState: androidx.compose.runtime.MutableState<Episode>,
    val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    val durationMs: d1.d2_2,
    val positionMs: d1.d2_2,
    val playbackState: androidx.compose.runtime.MutableState<ContentScale>,
    val onPlayPause: Function0<Unit>,
    val mediaPlayer: androidx.compose.runtime.MutableState<MediaPlayer>,
    val isPlaying: androidx.compose.runtime.MutableState<Boolean>,
    val isMuted: androidx.compose.runtime.MutableState<Boolean>,
    val showSubtitles: androidx.compose.runtime.MutableState<Boolean>,
    val showAudioTracks: androidx.compose.runtime.MutableState<Boolean>,
) : Function3<s.h0_2, d1.q_2, Int, Unit> {
    override fun invoke(
        scope: s.h0_2,
        composer: d1.q_2,
        changed: Int,
    ) {
        // Two titles are passed on: the value of currentTitle and the title of the episode held in
        // episodeState.
        val titleValue = currentTitle.value
        val title = episodeState.value.title
        val loading = isLoading.value
        val durationMs = this.durationMs
        val duration = durationMs.b()
        val positionMs = this.positionMs
        val position = positionMs.b()
        val playbackState = this.playbackState
        val scaleMode = playbackState.value
        composer.M(-855621202)
        val controlsVisible = this.controlsVisible
        val controlsChanged = composer.L(controlsVisible)
        val onClose = this.onClose
        val invalid = controlsChanged or composer.L(onClose)
        var closeAction = composer.g()
        val empty = d1.q_2.a_2.a
        val onPlayPause = this.onPlayPause
        val mediaPlayer = this.mediaPlayer
        // onPlayPause and mediaPlayer are captured here but are not part of the check, so a new
        // onPlayPause alone keeps the old close action.
        if (invalid || closeAction === empty) {
            closeAction = ShowAndHideFlagsAction(onClose, onPlayPause, controlsVisible, mediaPlayer)
            composer.E(closeAction)
        }
        val closeCallback = closeAction as Function0<Unit>
        // This is compared only against the sentinel, so it keeps the onPlayPause, mediaPlayer,
        // positionMs and durationMs it was first created with.
        var seekAction = ComposerGroups.rememberedValueInGroup(-855613818, composer)
        if (seekAction === empty) {
            seekAction = SeekAction(onPlayPause, mediaPlayer, positionMs, durationMs)
            composer.E(seekAction)
        }
        val seekCallback = seekAction as Function1<Long, Unit>
        composer.D()
        composer.M(-855599915)
        var toggleAction = composer.g()
        if (toggleAction === empty) {
            // Like the seek action, this and the following actions keep the callbacks and state
            // objects they were first created with.
            toggleAction = ToggleAction(onPlayPause, isPlaying)
            composer.E(toggleAction)
        }
        val toggleCallback = toggleAction as Function0<Unit>
        composer.D()
        composer.M(-855597352)
        var revealAction = composer.g()
        if (revealAction === empty) {
            revealAction = RevealPanelThenAction(onPlayPause, isMuted)
            composer.E(revealAction)
        }
        val revealCallback = revealAction as Function0<Unit>
        var cycleAction = ComposerGroups.rememberedValueInGroup(-855594484, composer)
        if (cycleAction === empty) {
            cycleAction = CycleScaleModeAction(onPlayPause, playbackState)
            composer.E(cycleAction)
        }
        val cycleCallback = cycleAction as Function0<Unit>
        composer.D()
        composer.M(-855583392)
        var overlayAction = composer.g()
        if (overlayAction === empty) {
            overlayAction = ShowOverlayThenAction(showSubtitles, showAudioTracks)
            composer.E(overlayAction)
        }
        val overlayCallback = overlayAction as Function0<Unit>
        var controllerAction = ComposerGroups.rememberedValueInGroup(-855580579, composer)
        if (controllerAction === empty) {
            // Binds onPlayPause together with the constant 2.
            controllerAction = IndexedAction(onPlayPause, 2)
            composer.E(controllerAction)
        }
        val controllerCallback = controllerAction as Function0<Unit>
        composer.D()
        // Arguments follow SeriesPlayerContent's order: the label and both titles, then the
        // playback values, the two FocusRequesters, onBack and the seven callbacks.
        SeriesPlayerContent(
            label,
            titleValue,
            title,
            loading,
            duration,
            position,
            scaleMode,
            leftFocus,
            rightFocus,
            onBack,
            closeCallback,
            seekCallback,
            toggleCallback,
            revealCallback,
            cycleCallback,
            overlayCallback,
            controllerCallback,
            composer,
            113246208,
        )
    }
}
