/*
 * Handles the player screen's back press using eleven shared Compose states plus a coroutine
 * scope, a callback and a tag. The checks run in a fixed priority, error, info, audio menu,
 * subtitle menu, favorite, then menu, and one call changes only the layer it finds first. Repeated
 * presses therefore peel the layers off in that order, and only a press with every layer closed
 * passes the whole captured set to switchChannel.
 */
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
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState selectedChannel;
    public final androidx.compose.runtime.MutableState playingState;
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableState fullscreenState;
    public final androidx.compose.runtime.MutableState overlayState;
    public final androidx.compose.runtime.MutableState controlsState;
    /**
     * scope is used only in the final branch, as the first argument to switchChannel.
     */
    public final g0_2 scope;
    public final androidx.compose.runtime.MutableState trackState;
    /**
     * trackState, onConfirm, tag, retryState and menuState are read by no check here and reach
     * only switchChannel.
     */
    public final p_2 onConfirm;
    public final String tag;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableState menuState;

    public PlayerBackPressAction(androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState selectedChannel, androidx.compose.runtime.MutableState playingState, androidx.compose.runtime.MutableState pendingState, androidx.compose.runtime.MutableState fullscreenState, androidx.compose.runtime.MutableState overlayState, androidx.compose.runtime.MutableState controlsState, g0_2 scope, androidx.compose.runtime.MutableState trackState, p_2 onConfirm, String tag, androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableState menuState) {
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
            // The error branch is the only one that resets more than one state: loadingState
            // becomes false and errorState and selectedChannel are nulled together.
            loadingState.setValue(Boolean.FALSE);
            errorState.setValue(null);
            selectedChannel.setValue(null);
        } else if (LiveTvPlayerTvScreenKt.isInfoOpen(playingState)) {
            // Each remaining branch sets only the flag it checked to false, so with the info panel
            // and the menu both open, two presses are needed: the first closes info, the second
            // the menu.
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
