/*
 * Seeks the libVLC player to a requested position in milliseconds, kept within 0..duration-500. If
 * a seek is marked as in progress or the screen is locked, the player is stopped and restarted,
 * and PlaybackTimeUpdater is launched on the scope with the target. Otherwise setTime is called
 * directly and playback resumes if it was not playing.
 */
package app.series.ui;

import org.videolan.libvlc.MediaPlayer;

public final class SeekAction implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $seekCount$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    public final boolean $isLocked;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final androidx.compose.runtime.MutableLongState $durationMs$delegate;
    public final androidx.compose.runtime.MutableState $isSeeking$delegate;
    public final androidx.compose.runtime.MutableLongState $currentPosition$delegate;

    public SeekAction(androidx.compose.runtime.MutableIntState seekCount, androidx.compose.runtime.MutableState playerInstance, boolean isLocked, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableLongState durationMs, androidx.compose.runtime.MutableState isSeeking, androidx.compose.runtime.MutableLongState currentPosition) {
        this.$seekCount$delegate = seekCount;
        this.$playerInstance$delegate = playerInstance;
        this.$isLocked = isLocked;
        this.$scope = scope;
        this.$durationMs$delegate = durationMs;
        this.$isSeeking$delegate = isSeeking;
        this.$currentPosition$delegate = currentPosition;
    }

    @Override
    public final kotlin.Unit invoke(Object value) {
        // The argument must be a Long; any other type fails the cast.
        long requestedPosition = (Long) value;
        int n = this.$seekCount$delegate.getIntValue();
        this.$seekCount$delegate.setIntValue(n + 1);
        Object playerInstance$delegate = this.$playerInstance$delegate.getValue();
        MediaPlayer mediaPlayer = (MediaPlayer) playerInstance$delegate;
        if (mediaPlayer != null) {
            long durationMs = this.$durationMs$delegate.getLongValue();
            // A negative duration is treated as 0, so the bound below cannot go negative.
            if (durationMs < 0L) {
                durationMs = 0L;
            }
            // Example: a duration of 60000 gives a bound of 59500, so a request of 70000 becomes
            // 59500 and -200 becomes 0. A duration under 500 gives a bound of 0, which sends every
            // seek to 0.
            long l2 = durationMs - 500;
            long upperBound = l2 < 0L ? 0L : l2;
            long target = kotlin.ranges.RangesKt.coerceIn(requestedPosition, 0L, upperBound);
            // The player has to be restarted before it accepts a new position
            boolean restart = (Boolean) this.$isSeeking$delegate.getValue() || this.$isLocked;
            // restart was read before the seeking flag is cleared here, so it reflects the flag as
            // it was at call time.
            this.$currentPosition$delegate.setLongValue(target);
            this.$isSeeking$delegate.setValue(Boolean.FALSE);
            if (restart) {
                mediaPlayer.stop();
                mediaPlayer.play();
                                // The target goes to the coroutine instead of setTime, and invoke
                                // returns without waiting for it.
                                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> PlaybackTimeUpdaterKt.PlaybackTimeUpdater(mediaPlayer, target, continuation));
            } else {
                mediaPlayer.setTime(target);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
