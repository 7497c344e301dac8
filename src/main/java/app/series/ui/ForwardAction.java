/*
 * Jumps playback ten seconds ahead on each call, capped at the known duration, and starts playback
 * if the player was not playing. The jump is skipped while buffering or when locked, but the press
 * counter still goes up. The position state is written before the player seeks.
 */
package app.series.ui;

import org.videolan.libvlc.MediaPlayer;

public final class ForwardAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $forwardCount$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    /**
     * Captured once when the object is built, so this instance never sees a later change to the
     * lock.
     */
    public final boolean $isLocked;
    public final androidx.compose.runtime.MutableState $isBuffering$delegate;
    public final androidx.compose.runtime.MutableLongState $durationMs$delegate;
    public final androidx.compose.runtime.MutableLongState $currentPosition$delegate;

    public ForwardAction(androidx.compose.runtime.MutableIntState forwardCount, androidx.compose.runtime.MutableState playerInstance, boolean isLocked, androidx.compose.runtime.MutableState isBuffering, androidx.compose.runtime.MutableLongState durationMs, androidx.compose.runtime.MutableLongState currentPosition) {
        this.$forwardCount$delegate = forwardCount;
        this.$playerInstance$delegate = playerInstance;
        this.$isLocked = isLocked;
        this.$isBuffering$delegate = isBuffering;
        this.$durationMs$delegate = durationMs;
        this.$currentPosition$delegate = currentPosition;
    }

    @Override
    public final kotlin.Unit invoke() {
        int n = this.$forwardCount$delegate.getIntValue();
        this.$forwardCount$delegate.setIntValue(n + 1);
        Object playerInstance$delegate = this.$playerInstance$delegate.getValue();
        MediaPlayer mediaPlayer = (MediaPlayer) playerInstance$delegate;
        if (mediaPlayer != null) {
            Boolean isBuffering$delegate = (Boolean) this.$isBuffering$delegate.getValue();
            // Both checks must pass. Without a player, the counter change is the only effect.
            if (!isBuffering$delegate && !this.$isLocked) {
                // Example: at 95000 ms with a duration of 100000, the target 105000 is capped to
                // 100000. A duration of 0 caps every jump to 0.
                long newPosition = mediaPlayer.getTime() + 10000;
                long durationMs = this.$durationMs$delegate.getLongValue();
                if (newPosition > durationMs) {
                    newPosition = durationMs;
                }
                this.$currentPosition$delegate.setLongValue(newPosition);
                mediaPlayer.setTime(newPosition);
                // After the seek, playback starts only if the player reports it is not already
                // playing.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
