/*
 * Lifecycle observer that stops a libVLC MediaPlayer when its owner reaches ON_PAUSE and ignores
 * every other event.
 */
package app.livetv;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.videolan.libvlc.MediaPlayer;

public final class StopOnPauseObserver implements LifecycleEventObserver {
    public final MediaPlayer $player;

    public StopOnPauseObserver(MediaPlayer mediaPlayer) {
        this.$player = mediaPlayer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        MediaPlayer mediaPlayer = this.$player;
        if (event == Lifecycle.Event.ON_PAUSE) {
            try {
                // Any Exception from stop is swallowed, so a failing player does not break
                // lifecycle dispatch.
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
        }
    }
}
