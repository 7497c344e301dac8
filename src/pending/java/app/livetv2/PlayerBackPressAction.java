package app.livetv2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Back-press handler for the player screen.
 */
public final class PlayerBackPressAction implements a_2 {
    public final e2_2 loadingState;
    public final e2_2 errorState;
    public final e2_2 selectedChannel;
    public final e2_2 playingState;
    public final e2_2 pendingState;
    public final e2_2 fullscreenState;
    public final e2_2 overlayState;
    public final e2_2 controlsState;
    public final g0_2 scope;
    public final e2_2 trackState;
    public final p_2 onConfirm;
    public final String tag;
    public final e2_2 retryState;
    public final e2_2 menuState;

    public PlayerBackPressAction(e2_2 loadingState, e2_2 errorState, e2_2 selectedChannel, e2_2 playingState, e2_2 pendingState, e2_2 fullscreenState, e2_2 overlayState, e2_2 controlsState, g0_2 scope, e2_2 trackState, p_2 onConfirm, String tag, e2_2 retryState, e2_2 menuState) {
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.selectedChannel = selectedChannel;
        this.playingState = playingState;
        this.pendingState = pendingState;
        this.fullscreenState = fullscreenState;
        this.overlayState = overlayState;
        this.controlsState = controlsState;
        this.scope = scope;
        this.trackState = trackState;
        this.onConfirm = onConfirm;
        this.tag = tag;
        this.retryState = retryState;
        this.menuState = menuState;
    }

    @Override
    public final Object invoke() {
        // Closes the first open overlay; only when none is open is the back press passed on
        if (LiveTvPlayerTvScreenKt.isErrorShown(loadingState)) {
            loadingState.setValue(Boolean.FALSE);
            errorState.setValue(null);
            selectedChannel.setValue(null);
        } else if (LiveTvPlayerTvScreenKt.isInfoOpen(playingState)) {
            playingState.setValue(Boolean.FALSE);
        } else if (LiveTvPlayerTvScreenKt.isAudioMenuOpen(pendingState)) {
            pendingState.setValue(Boolean.FALSE);
        } else if (LiveTvPlayerTvScreenKt.isSubtitleMenuOpen(fullscreenState)) {
            fullscreenState.setValue(Boolean.FALSE);
        } else if (LiveTvPlayerTvScreenKt.isFavoriteOpen(overlayState)) {
            overlayState.setValue(Boolean.FALSE);
        } else if (LiveTvPlayerTvScreenKt.isMenuOpen(controlsState)) {
            controlsState.setValue(Boolean.FALSE);
        } else {
            // Reached only when every overlay is closed. The states go in a different order from
            // the checks above; keep it matched to switchChannel's parameters, since all share one
            // type.
            LiveTvPlayerTvScreenKt.switchChannel(scope, trackState, controlsState, pendingState, playingState, fullscreenState, overlayState, loadingState, onConfirm, tag, retryState, menuState);
        }
        return Unit.INSTANCE;
    }
}
