/*
 * Handles a play/pause press. When errorState is true it calls onRetry and leaves the player
 * alone; otherwise it pauses a playing player or starts a stopped one. On either path it then
 * reads the player from playerState again, stores its isPlaying result in playingState, and
 * finally calls onAfterToggle.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class TogglePlaybackAction implements Function0<Unit> {
    public final Function0 onRetry;
    public final Function0 onAfterToggle;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState playerState;
    public final androidx.compose.runtime.MutableState playingState;

    public TogglePlaybackAction(Function0 onRetry, Function0 onAfterToggle, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState playingState) {
        this.onRetry = onRetry;
        this.onAfterToggle = onAfterToggle;
        this.errorState = errorState;
        this.playerState = playerState;
        this.playingState = playingState;
    }

    @Override
    public final Unit invoke() {
        MutableState playerState = this.playerState;
        // errorState must hold a non-null Boolean, since the cast and unboxing throw on null.
        if (((Boolean) this.errorState.getValue()).booleanValue()) {
            this.onRetry.invoke();
        } else {
            MediaPlayer player = (MediaPlayer) playerState.getValue();
            // With no player, the press does not affect playback, but playingState and
            // onAfterToggle are still updated below.
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            }
        }
        // The player is fetched again after the branch, so playingState reflects whatever
        // playerState holds now, including after onRetry ran. A null player stores false.
        MediaPlayer currentPlayer = (MediaPlayer) playerState.getValue();
        this.playingState.setValue(Boolean.valueOf(currentPlayer != null ? currentPlayer.isPlaying() : false));
        this.onAfterToggle.invoke();
        return Unit.INSTANCE;
    }
}
