/*
 * Sets the system music-stream volume to an Int argument and mirrors the same value into a Compose
 * state.
 */
package app.livetv;

import android.media.AudioManager;

public final class VolumeSetter implements kotlin.jvm.functions.Function1 {

    public final AudioManager audioManager;

    public final androidx.compose.runtime.MutableState volumeState;

    public VolumeSetter(AudioManager audioManager, androidx.compose.runtime.MutableState volumeState) {
        this.audioManager = audioManager;
        this.volumeState = volumeState;
    }

    @Override
    public final Object invoke(Object obj) {
        int volume = ((Integer) obj).intValue();
        VolumeSetter setter = this;
        // Stream 3 is AudioManager.STREAM_MUSIC.
        setter.audioManager.setStreamVolume(3, volume, 0);
        setter.volumeState.setValue(Integer.valueOf(volume));
        return kotlin.Unit.INSTANCE;
    }
}
