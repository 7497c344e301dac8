/*
 * Receives a position and a length, in that argument order, and fans them out. The position goes
 * to tip, the length goes to type, and both go to the resume session when one exists. It also
 * keeps value as the last position that is more than one second before the end, unless the error
 * flag reads true.
 */
package app.movies;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import playback.resume2.PlaybackResumeUi;
import kotlin.Unit;

public final class PlaybackProgressListener implements Function2<Long, Long, Unit> {
    public final PlaybackResumeUi session;
    public final androidx.compose.runtime.MutableState error;
    public final MutableLongState tip;
    public final MutableLongState type;
    public final MutableLongState value;

    public PlaybackProgressListener(PlaybackResumeUi playbackResumeUi, MutableLongState mutableLongState, MutableLongState mutableLongState2, androidx.compose.runtime.MutableState mutableState, MutableLongState mutableLongState3) {
        this.session = playbackResumeUi;
        this.tip = mutableLongState;
        this.type = mutableLongState2;
        this.error = mutableState;
        this.value = mutableLongState3;
    }

    @Override
    public final Unit invoke(Long obj, Long obj2) {
        long longValue = obj.longValue();
        long longValue2 = obj2.longValue();
        this.tip.setLongValue(longValue);
        PlaybackProgressSession playbackProgressSession = this.session.session;
        if (playbackProgressSession != null) {
            // Called only when a session exists; the UI states are updated either way.
            playbackProgressSession.update(longValue, longValue2);
        }
        this.type.setLongValue(longValue2);
        // A position within 1000 of the length is not stored: e.g. with length 60000, 58999 is
        // stored but 59000 and 59500 are not. A position at or near the end therefore leaves the
        // previous value in place.
        if (!PlayerScreen.getBooleanValue(this.error) && longValue < longValue2 - 1000) {
            this.value.setLongValue(longValue);
        }
        return Unit.INSTANCE;
    }
}
