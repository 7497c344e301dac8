/*
 * Seeks the player held in playerState to a requested time, records that time in positionState,
 * and then calls onSeeked. The seek happens only when a player exists, lengthState is positive and
 * the player reports that it is seekable.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class SeekHandler implements Function1<Long, Unit> {
    public final Function0 onSeeked;
    public final androidx.compose.runtime.MutableState playerState;
    public final MutableLongState lengthState;
    public final MutableLongState positionState;

    public SeekHandler(Function0 onSeeked, androidx.compose.runtime.MutableState playerState, MutableLongState lengthState, MutableLongState positionState) {
        this.onSeeked = onSeeked;
        this.playerState = playerState;
        this.lengthState = lengthState;
        this.positionState = positionState;
    }

    @Override
    public final Unit invoke(Long obj) {
        long timeMs = ((Number) obj).longValue();
        MediaPlayer player = (MediaPlayer) this.playerState.getValue();
        long lengthMs = this.lengthState.getLongValue();
        // A length of 0 or less gives no range to clamp into, so the seek is skipped and only
        // onSeeked runs.
        if (player != null && lengthMs > 0) {
            try {
                // Exceptions from isSeekable or setTime are caught here. If setTime throws,
                // positionState keeps its old value.
                if (player.isSeekable()) {
                    // keep the target inside the media length
                    long targetTimeMs = kotlin.ranges.RangesKt.coerceIn(timeMs, 0L, lengthMs);
                    // Example: timeMs 125000 with lengthMs 120000 becomes 120000, and a negative
                    // timeMs becomes 0.
                    player.setTime(targetTimeMs);
                    // Written only after setTime returns, so positionState holds a time the player
                    // accepted.
                    this.positionState.setLongValue(targetTimeMs);
                }
            } catch (Exception e) {
            }
        }
        // Runs on every path: no player, zero length, unseekable media or a caught exception.
        this.onSeeked.invoke();
        return Unit.INSTANCE;
    }
}
