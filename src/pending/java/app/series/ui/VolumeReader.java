/*
 * On each call, reads the AudioManager's current volume for stream type 3 and wraps the number in
 * a new d1.r2_2.
 */
package app.series.ui;

import android.media.AudioManager;

public final class VolumeReader implements kotlin.jvm.functions.Function0 {
    public final AudioManager $audioManager;

    public VolumeReader(AudioManager audioManager) {
        this.$audioManager = audioManager;
    }

    @Override
    public final Object invoke() {
        int streamVolume = this.$audioManager.getStreamVolume(3);
        return new d1.r2_2(streamVolume);
    }
}
