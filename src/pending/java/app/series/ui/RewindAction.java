package app.series.ui;

import org.videolan.libvlc.MediaPlayer;

/**
 * Jumps back 10 seconds, never below 0, and resumes playback. Unlike forward, it also runs while
 * buffering or locked.
 */
public final class RewindAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final d1.c2_2 $rewindCount$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    public final d1.d2_2 $currentPosition$delegate;
    public final androidx.compose.runtime.MutableState $isSeeking$delegate;

    public RewindAction(d1.c2_2 rewindCount, androidx.compose.runtime.MutableState playerInstance, d1.d2_2 currentPosition, androidx.compose.runtime.MutableState isSeeking) {
        this.$rewindCount$delegate = rewindCount;
        this.$playerInstance$delegate = playerInstance;
        this.$currentPosition$delegate = currentPosition;
        this.$isSeeking$delegate = isSeeking;
    }

    @Override
    public final kotlin.Unit invoke() {
        int n = this.$rewindCount$delegate.l();
        this.$rewindCount$delegate.i(n + 1);
        Object playerInstance$delegate = this.$playerInstance$delegate.getValue();
        MediaPlayer mediaPlayer = (MediaPlayer) playerInstance$delegate;
        if (mediaPlayer != null) {
            // Example: at 7000 ms the result is -3000, which is raised to 0.
            long newPosition = mediaPlayer.getTime() - 10000;
            if (newPosition < 0) {
                newPosition = 0L;
            }
            this.$currentPosition$delegate.o(newPosition);
            this.$isSeeking$delegate.setValue(Boolean.FALSE);
            // Here play starts before setTime, the reverse of the order in ForwardAction.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.play();
            }
            mediaPlayer.setTime(newPosition);
        }
        return kotlin.Unit.INSTANCE;
    }
}
