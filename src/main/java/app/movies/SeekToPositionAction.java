/*
 * Seeks a LibVLC MediaPlayer to a requested position, clamped into the playable range, by one of
 * two paths. A shared counter is bumped first, and nothing else happens without a player. If the
 * isSeeking flag or the constructor's isError flag is true, the player is stopped and played
 * again, and the seek is handed to a coroutine in the given scope. Otherwise setTime is called
 * directly and playback resumed. On both paths the clamped target goes to lastPosition and
 * isSeeking is cleared.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class SeekToPositionAction implements Function1<Long, Unit> {
    public final MutableIntState error;
    public final MutableLongState tip;
    public final kotlinx.coroutines.CoroutineScope type;
    public final androidx.compose.runtime.MutableState value;
    public final boolean isError;
    public final androidx.compose.runtime.MutableState isSeeking;
    public final MutableLongState lastPosition;

    public SeekToPositionAction(MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState, boolean z, kotlinx.coroutines.CoroutineScope coroutineScope, MutableLongState mutableLongState, androidx.compose.runtime.MutableState mutableState2, MutableLongState mutableLongState2) {
        this.error = mutableIntState;
        this.value = mutableState;
        this.isError = z;
        this.type = coroutineScope;
        this.tip = mutableLongState;
        this.isSeeking = mutableState2;
        this.lastPosition = mutableLongState2;
    }

    @Override
    public final Unit invoke(Long obj) {
        long longValue = obj.longValue();
        MutableIntState mutableIntState = this.error;
        // Bumped before the null check, so calls with no player are counted too.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        MediaPlayer mediaPlayer = (MediaPlayer) this.value.getValue();
        if (mediaPlayer != null) {
            long b = this.tip.getLongValue();
            // keep the target at least half a second before the end
            long j = (b < 0L ? 0L : b) - 500;
            // E.g. tip 120000 gives an upper bound of 119500, so a request of 130000 becomes
            // 119500 and -200 becomes 0. A length below 500, or a negative one, gives a bound of
            // 0, so every request lands at 0.
            long d = kotlin.ranges.RangesKt.coerceIn(longValue, 0L, j >= 0L ? j : 0L);
            // Read before isSeeking is cleared below, so the path choice uses the flag's value at
            // call time.
            boolean restart = ((Boolean) this.isSeeking.getValue()).booleanValue() || this.isError;
            this.lastPosition.setLongValue(d);
            this.isSeeking.setValue(false);
            if (restart) {
                // Stop then play restarts the media. The seek to d is left to seekAfterDelay in a
                // coroutine launched on the scope's own context, and invoke does not wait for it.
                mediaPlayer.stop();
                mediaPlayer.play();
                kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> seekCoroutine = (scope, continuation) -> SeekAfterDelayCoroutineKt.seekAfterDelay(mediaPlayer, d, continuation);
                kotlinx.coroutines.BuildersKt.launch(this.type, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, seekCoroutine);
            } else {
                mediaPlayer.setTime(d);
                // On the direct path setTime comes first, and play is called only if the player is
                // not already playing.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
