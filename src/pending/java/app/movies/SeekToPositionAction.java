package app.movies;

import d1.c2_2;
import d1.d2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class SeekToPositionAction implements l_2 {
    public final c2_2 error;
    public final d2_2 tip;
    public final kotlinx.coroutines.CoroutineScope type;
    public final androidx.compose.runtime.MutableState value;
    public final boolean isError;
    public final androidx.compose.runtime.MutableState isSeeking;
    public final d2_2 lastPosition;

    public SeekToPositionAction(c2_2 mutableIntState, androidx.compose.runtime.MutableState mutableState, boolean z, kotlinx.coroutines.CoroutineScope coroutineScope, d2_2 mutableLongState, androidx.compose.runtime.MutableState mutableState2, d2_2 mutableLongState2) {
        this.error = mutableIntState;
        this.value = mutableState;
        this.isError = z;
        this.type = coroutineScope;
        this.tip = mutableLongState;
        this.isSeeking = mutableState2;
        this.lastPosition = mutableLongState2;
    }

    @Override
    public final Object invoke(Object obj) {
        long longValue = ((Long) obj).longValue();
        c2_2 mutableIntState = this.error;
        // The counter is bumped before the player check, so it changes even without a player.
        mutableIntState.i(mutableIntState.l() + 1);
        MediaPlayer mediaPlayer = (MediaPlayer) this.value.getValue();
        if (mediaPlayer != null) {
            long b = this.tip.b();
            // keep the target at least half a second before the end
            long j = (b < 0L ? 0L : b) - 500;
            long d = je.h_2.d(longValue, 0L, j >= 0L ? j : 0L);
            // restart is read before isSeeking is cleared; clearing first would always take the
            // direct path unless isError is set.
            boolean restart = ((Boolean) this.isSeeking.getValue()).booleanValue() || this.isError;
            this.lastPosition.o(d);
            this.isSeeking.setValue(false);
            // On restart the player is stopped and played again, and the position goes to
            // SeekAfterDelayCoroutine instead of being set directly.
            if (restart) {
                mediaPlayer.stop();
                mediaPlayer.play();
                SeekAfterDelayCoroutine seekCoroutine = new SeekAfterDelayCoroutine(mediaPlayer, d, null);
                kotlinx.coroutines.BuildersKt.launch(this.type, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, seekCoroutine);
            } else {
                // Otherwise the time is set first and playback resumes only if paused.
                mediaPlayer.setTime(d);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
