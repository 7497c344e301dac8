package app.movies;

import d1.c2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class PlayPauseAction implements a_2 {
    public final c2_2 tip;
    public final a_2 type;
    public final androidx.compose.runtime.MutableState value;
    public final boolean isError;
    public final androidx.compose.runtime.MutableState isPlayingState;

    public PlayPauseAction(c2_2 mutableIntState, androidx.compose.runtime.MutableState mutableState, boolean z, a_2 function0, androidx.compose.runtime.MutableState mutableState2) {
        this.tip = mutableIntState;
        this.value = mutableState;
        this.isError = z;
        this.type = function0;
        this.isPlayingState = mutableState2;
    }

    @Override
    public final Object invoke() {
        c2_2 mutableIntState = this.tip;
        // The counter is bumped before the null check, so it changes even without a player.
        mutableIntState.i(mutableIntState.l() + 1);
        MediaPlayer mediaPlayer = (MediaPlayer) this.value.getValue();
        if (mediaPlayer != null) {
            // When isPlayingState is true or isError is set, the callback runs instead of the
            // pause/play toggle.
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
