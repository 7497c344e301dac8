/*
 * Switches the libVLC player between play and pause on each call, counting every press. While
 * buffering or when the captured lock flag is set, it calls onPauseClick instead of touching the
 * player. Without a player, only the counter changes.
 */
package app.series.ui;

import org.videolan.libvlc.MediaPlayer;

public final class PlayPauseAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $pauseCount$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    /**
     * Fixed when the object is built; this instance never sees a later change to the lock.
     */
    public final boolean $isLocked;
    public final androidx.compose.runtime.MutableState $isBuffering$delegate;
    public final kotlin.jvm.functions.Function0 $onPauseClick;

    public PlayPauseAction(androidx.compose.runtime.MutableIntState pauseCount, androidx.compose.runtime.MutableState playerInstance, boolean isLocked, kotlin.jvm.functions.Function0 onPauseClick, androidx.compose.runtime.MutableState isBuffering) {
        this.$pauseCount$delegate = pauseCount;
        this.$playerInstance$delegate = playerInstance;
        this.$isLocked = isLocked;
        this.$onPauseClick = onPauseClick;
        this.$isBuffering$delegate = isBuffering;
    }

    @Override
    public final kotlin.Unit invoke() {
        int n = this.$pauseCount$delegate.getIntValue();
        this.$pauseCount$delegate.setIntValue(n + 1);
        Object playerInstance$delegate = this.$playerInstance$delegate.getValue();
        MediaPlayer mediaPlayer = (MediaPlayer) playerInstance$delegate;
        if (mediaPlayer != null) {
            Boolean buffering = (Boolean) this.$isBuffering$delegate.getValue();
            if (!buffering && !this.$isLocked) {
                boolean playing = mediaPlayer.isPlaying();
                // isPlaying is read at call time, so each press acts on the state the player
                // reports, not on a local flag.
                if (playing) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.play();
                }
            } else {
                // The callback stands in for the toggle only when a player exists. With no player,
                // neither runs.
                this.$onPauseClick.invoke();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
