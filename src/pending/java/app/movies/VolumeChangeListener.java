package app.movies;

import android.media.AudioManager;
import d1.c2_2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class VolumeChangeListener implements l_2 {
    public final AudioManager tip;
    public final c2_2 value;

    public VolumeChangeListener(AudioManager audioManager, c2_2 mutableIntState) {
        this.tip = audioManager;
        this.value = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        // stream 3 is the music stream
        this.tip.setStreamVolume(3, intValue, 0);
        this.value.i(intValue);
        return Unit.INSTANCE;
    }
}
