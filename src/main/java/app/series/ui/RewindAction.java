/*
 * Moves playback back ten seconds, with 0 as the floor, and clears the seeking flag. Unlike the
 * forward action, it ignores buffering and the lock, and it starts playback before setting the new
 * time.
 */
package app.series.ui;

import org.videolan.libvlc.MediaPlayer;

public final class RewindAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $rewindCount$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    public final androidx.compose.runtime.MutableLongState $currentPosition$delegate;
    public final androidx.compose.runtime.MutableState $isSeeking$delegate;

    public RewindAction(androidx.compose.runtime.MutableIntState rewindCount, androidx.compose.runtime.MutableState playerInstance, androidx.compose.runtime.MutableLongState currentPosition, androidx.compose.runtime.MutableState isSeeking) {
        this.$rewindCount$delegate = rewindCount;
        this.$playerInstance$delegate = playerInstance;
        this.$currentPosition$delegate = currentPosition;
        this.$isSeeking$delegate = isSeeking;
    }

    @Override
    public final kotlin.Unit invoke() {
        int n = this.$rewindCount$delegate.getIntValue();
        this.$rewindCount$delegate.setIntValue(n + 1);
        Object playerInstance$delegate = this.$playerInstance$delegate.getValue();
        MediaPlayer mediaPlayer = (MediaPlayer) playerInstance$delegate;
        if (mediaPlayer != null) {
            // Example: at 4000 ms the target -6000 becomes 0; at 25000 it becomes 15000.
            long newPosition = mediaPlayer.getTime() - 10000;
            if (newPosition < 0) {
                newPosition = 0L;
            }
            this.$currentPosition$delegate.setLongValue(newPosition);
            // The seeking flag is cleared on every rewind that has a player, whatever its previous
            // value.
            this.$isSeeking$delegate.setValue(Boolean.FALSE);
            // play comes before setTime here, the reverse of the order in the forward action.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.play();
            }
            mediaPlayer.setTime(newPosition);
        }
        return kotlin.Unit.INSTANCE;
    }
}
