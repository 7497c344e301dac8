/*
 * Moves a LibVLC MediaPlayer ten seconds ahead, capped at the value in tip, and starts playback if
 * it is not playing. The player comes from one state. The boolean in value and the constructor's
 * isError flag each skip the jump when true. The target is written to the duration state before it
 * is sent to the player. A shared int counter is bumped on every call, and exceptions are printed
 * and swallowed.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class FastForwardAction implements Function0 {
    public final MutableIntState error;
    public final MutableLongState tip;
    public final androidx.compose.runtime.MutableState type;
    public final androidx.compose.runtime.MutableState value;
    /**
     * Fixed at construction; when true, each call only bumps the counter.
     */
    public final boolean isError;
    public final MutableLongState duration;

    public FastForwardAction(MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState, boolean z, androidx.compose.runtime.MutableState mutableState2, MutableLongState mutableLongState, MutableLongState mutableLongState2) {
        this.error = mutableIntState;
        this.type = mutableState;
        this.isError = z;
        this.value = mutableState2;
        this.tip = mutableLongState;
        this.duration = mutableLongState2;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState state = this.type;
        androidx.compose.runtime.MutableState state2 = this.value;
        MutableLongState mutableLongState = this.tip;
        MutableLongState mutableLongState2 = this.duration;
        MutableIntState mutableIntState = this.error;
        // Bumped before the try block, so it rises even when the jump is skipped or throws.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            if (mediaPlayer != null && !((Boolean) state2.getValue()).booleanValue() && !this.isError) {
                // getTime is in milliseconds, so 10000 is ten seconds.
                long time = mediaPlayer.getTime() + 10000;
                long b = mutableLongState.getLongValue();
                // Capped at tip's value: e.g. time 95000 plus 10000 with tip 100000 gives 100000,
                // not 105000. A tip of 0 makes the target 0.
                if (time > b) {
                    time = b;
                }
                // Written before setTime, so the state already holds the target if the seek call
                // throws.
                mutableLongState2.setLongValue(time);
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
