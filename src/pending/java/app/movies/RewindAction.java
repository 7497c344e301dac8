package app.movies;

import d1.c2_2;
import d1.d2_2;
import androidx.compose.runtime.MutableState;
import d1.h5_2;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class RewindAction implements a_2 {
    public final c2_2 error;
    public final androidx.compose.runtime.MutableState tip;
    public final d2_2 type;
    public final androidx.compose.runtime.MutableState value;

    public RewindAction(c2_2 mutableIntState, androidx.compose.runtime.MutableState state, d2_2 mutableLongState, androidx.compose.runtime.MutableState mutableState) {
        this.error = mutableIntState;
        this.tip = state;
        this.type = mutableLongState;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        h5_2 state = this.tip;
        d2_2 mutableLongState = this.type;
        androidx.compose.runtime.MutableState mutableState = this.value;
        c2_2 mutableIntState = this.error;
        // The counter is bumped before the try, so it changes even if a player call throws.
        mutableIntState.i(mutableIntState.l() + 1);
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            if (mediaPlayer != null) {
                // Steps back 10000 from the current time, floored at 0: 25000 becomes 15000, 4000
                // becomes 0.
                long time = mediaPlayer.getTime() - 10000;
                if (time < 0) {
                    time = 0;
                }
                // The target is stored and the flag cleared before the player is touched; playback
                // is started before setTime here.
                mutableLongState.o(time);
                mutableState.setValue(false);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                }
                mediaPlayer.setTime(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
