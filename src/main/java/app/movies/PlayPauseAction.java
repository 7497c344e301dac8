/*
 * Toggles a LibVLC MediaPlayer between playing and paused, or runs a fallback callback instead.
 * After bumping a shared counter it does nothing without a player. If the isPlayingState flag or
 * the constructor's isError flag is true, it calls type and leaves the player alone. Otherwise a
 * playing player is paused and any other player is told to play.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class PlayPauseAction implements Function0 {
    public final MutableIntState tip;
    public final Function0 type;
    public final androidx.compose.runtime.MutableState value;
    public final boolean isError;
    public final androidx.compose.runtime.MutableState isPlayingState;

    public PlayPauseAction(MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState, boolean z, Function0 function0, androidx.compose.runtime.MutableState mutableState2) {
        this.tip = mutableIntState;
        this.value = mutableState;
        this.isError = z;
        this.type = function0;
        this.isPlayingState = mutableState2;
    }

    @Override
    public final Object invoke() {
        MutableIntState mutableIntState = this.tip;
        // Bumped before the null check, so calls with no player are counted too.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        MediaPlayer mediaPlayer = (MediaPlayer) this.value.getValue();
        if (mediaPlayer != null) {
            // Either flag being true routes the call to type, and play and pause are skipped
            // entirely.
            if (((Boolean) this.isPlayingState.getValue()).booleanValue() || this.isError) {
                this.type.invoke();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.play();
            }
        }
        return Unit.INSTANCE;
    }
}
