/*
 * Seeks the libVLC player to a requested time in milliseconds and then runs a follow-up callback,
 * whether or not the seek happened.
 */
package app.tv.series;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import je.h_2;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final /* synthetic */ class SeekAction implements Function1<Object, kotlin.Unit> {
    public final /* synthetic */ Function0 afterSeek;
    public final /* synthetic */ MutableState player;
    public final /* synthetic */ MutableLongState duration;
    public final /* synthetic */ MutableLongState position;

    public SeekAction(Function0 afterSeek, MutableState player, MutableLongState duration, MutableLongState position) {
        this.afterSeek = afterSeek;
        this.player = player;
        this.duration = duration;
        this.position = position;
    }

    @Override // functions.Function1
    public final kotlin.Unit invoke(Object targetObj) {
        // The argument must be a boxed Long; any other type makes this cast throw before the
        // follow-up callback runs.
        long targetMs = ((Long) targetObj).longValue();
        MediaPlayer mediaPlayer = (MediaPlayer) this.player.getValue();
        long durationMs = this.duration.b();
        // Seeking is skipped when there is no player or when the value returned by duration.b() is
        // zero or less.
        if (mediaPlayer != null && durationMs > 0) {
            try {
                // Non-seekable media are skipped without any signal, and any exception from the
                // player calls is swallowed, so position.o is reached only after setTime returns
                // normally.
                if (mediaPlayer.isSeekable()) {
                    // Clamp the requested position to [0, duration].
                    long clampedMs = h_2.d(targetMs, 0L, durationMs);
                    mediaPlayer.setTime(clampedMs);
                    // It is the clamped value, not the raw target, that both setTime and
                    // position.o receive.
                    this.position.o(clampedMs);
                    Unit unit = Unit.INSTANCE;
                }
            } catch (Exception ignored) {
            }
        }
        // Runs even when the seek was skipped or threw.
        this.afterSeek.invoke();
        return Unit.INSTANCE;
    }
}
