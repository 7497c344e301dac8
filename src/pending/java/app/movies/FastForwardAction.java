package app.movies;

import d1.c2_2;
import d1.d2_2;
import androidx.compose.runtime.MutableState;
import d1.h5_2;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class FastForwardAction implements a_2 {
    public final c2_2 error;
    public final d2_2 tip;
    public final androidx.compose.runtime.MutableState type;
    public final androidx.compose.runtime.MutableState value;
    public final boolean isError;
    public final d2_2 duration;

    public FastForwardAction(c2_2 mutableIntState, androidx.compose.runtime.MutableState mutableState, boolean z, androidx.compose.runtime.MutableState mutableState2, d2_2 mutableLongState, d2_2 mutableLongState2) {
        this.error = mutableIntState;
        this.type = mutableState;
        this.isError = z;
        this.value = mutableState2;
        this.tip = mutableLongState;
        this.duration = mutableLongState2;
    }

    @Override
    public final Object invoke() {
        h5_2 state = this.type;
        h5_2 state2 = this.value;
        d2_2 mutableLongState = this.tip;
        d2_2 mutableLongState2 = this.duration;
        c2_2 mutableIntState = this.error;
        // The counter is bumped even when the skip is refused.
        mutableIntState.i(mutableIntState.l() + 1);
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            // No skip happens while the flag in value is true or isError is set.
            if (mediaPlayer != null && !((Boolean) state2.getValue()).booleanValue() && !this.isError) {
                // Adds 10000 to the current time, capped at tip: with tip 60000, a time of 55000
                // becomes 60000.
                long time = mediaPlayer.getTime() + 10000;
                long b = mutableLongState.b();
                if (time > b) {
                    time = b;
                }
                // duration records the target before setTime; paused playback is resumed only
                // after the seek.
                mutableLongState2.o(time);
                mediaPlayer.setTime(time);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
