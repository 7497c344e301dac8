/*
 * Applies a requested level to the music stream and mirrors it into $volumeState; a fractional
 * input is truncated by intValue, e.g. 7.9 gives 7.
 */
package app.series.ui;

import android.media.AudioManager;

public final class VolumeChangeCallback implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final AudioManager $audioManager;
    public final androidx.compose.runtime.MutableIntState $volumeState;
    public VolumeChangeCallback(AudioManager audioManager, androidx.compose.runtime.MutableIntState volumeState) {
        this.$audioManager = audioManager;
        this.$volumeState = volumeState;
    }
    @Override
    public kotlin.Unit invoke(Object obj) {
        int i = ((Number) obj).intValue();
        // 3 is AudioManager.STREAM_MUSIC, and flags 0 shows no system volume panel. The state is
        // written only after this call returns, so an exception here leaves it unchanged.
        $audioManager.setStreamVolume(3, i, 0);
        $volumeState.setIntValue(i);
        return kotlin.Unit.INSTANCE;
    }
}
