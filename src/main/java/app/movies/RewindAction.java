/*
 * Moves a LibVLC MediaPlayer ten seconds back, not below zero. It writes the target to a long
 * state, sets a boolean state to false and makes sure playback runs. A shared counter is bumped
 * before anything else, and exceptions are printed and swallowed.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class RewindAction implements Function0 {
    public final MutableIntState error;
    public final androidx.compose.runtime.MutableState tip;
    public final MutableLongState type;
    public final androidx.compose.runtime.MutableState value;

    public RewindAction(MutableIntState mutableIntState, androidx.compose.runtime.MutableState state, MutableLongState mutableLongState, androidx.compose.runtime.MutableState mutableState) {
        this.error = mutableIntState;
        this.tip = state;
        this.type = mutableLongState;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState state = this.tip;
        MutableLongState mutableLongState = this.type;
        androidx.compose.runtime.MutableState mutableState = this.value;
        MutableIntState mutableIntState = this.error;
        // Bumped outside the try, so it counts calls with no player and calls that throw.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            if (mediaPlayer != null) {
                long time = mediaPlayer.getTime() - 10000;
                // Clamped at 0: e.g. time 4000 minus 10000 is -6000, so the target becomes 0.
                if (time < 0) {
                    time = 0;
                }
                mutableLongState.setLongValue(time);
                // Set to false on every rewind that has a player.
                mutableState.setValue(false);
                // Here play is issued before setTime, so the seek is sent to a player that has
                // already been told to run.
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
