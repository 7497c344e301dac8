package app.tv.movies;

import d1.d2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import je.h_2;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

/**
 * Seeks only when a player exists, the stored length is above 0 and the player reports it can
 * seek.
 */
public final class SeekHandler implements l_2 {
    public final a_2 onSeeked;
    public final androidx.compose.runtime.MutableState playerState;
    public final d2_2 lengthState;
    public final d2_2 positionState;

    public SeekHandler(a_2 onSeeked, androidx.compose.runtime.MutableState playerState, d2_2 lengthState, d2_2 positionState) {
        this.onSeeked = onSeeked;
        this.playerState = playerState;
        this.lengthState = lengthState;
        this.positionState = positionState;
    }

    @Override
    public final Object invoke(Object obj) {
        long timeMs = ((Number) obj).longValue();
        MediaPlayer player = (MediaPlayer) this.playerState.getValue();
        long lengthMs = this.lengthState.b();
        if (player != null && lengthMs > 0) {
            try {
                if (player.isSeekable()) {
                    // keep the target inside the media length
                    long targetTimeMs = h_2.d(timeMs, 0L, lengthMs);
                    player.setTime(targetTimeMs);
                    // Position state takes exactly the value sent to the player.
                    this.positionState.o(targetTimeMs);
                    s_2 unit = Unit.INSTANCE;
                }
            } catch (Exception e) {
            }
        }
        // onSeeked runs on every path, including when no seek was made or setTime threw.
        this.onSeeked.invoke();
        return Unit.INSTANCE;
    }
}
