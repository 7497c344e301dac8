/*
 * Sets the system volume of stream 3 to the given level and mirrors that level in an int state.
 */
package app.movies;

import android.media.AudioManager;
import androidx.compose.runtime.MutableIntState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class VolumeChangeListener implements Function1<Integer, Unit> {
    public final AudioManager tip;
    public final MutableIntState value;

    public VolumeChangeListener(AudioManager audioManager, MutableIntState mutableIntState) {
        this.tip = audioManager;
        this.value = mutableIntState;
    }

    @Override
    public final Unit invoke(Integer obj) {
        int intValue = obj.intValue();
        // stream 3 is the music stream
        this.tip.setStreamVolume(3, intValue, 0);
        // Updated after the system call, so if setStreamVolume throws, the state keeps its old
        // level.
        this.value.setIntValue(intValue);
        return Unit.INSTANCE;
    }
}
