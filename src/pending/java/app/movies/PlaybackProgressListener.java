package app.movies;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import d1.d2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import playback.resume.PlaybackResumeUi;
import kotlin.Unit;

public final class PlaybackProgressListener implements p_2 {
    public final PlaybackResumeUi session;
    public final androidx.compose.runtime.MutableState error;
    public final d2_2 tip;
    public final d2_2 type;
    public final d2_2 value;

    public PlaybackProgressListener(PlaybackResumeUi playbackResumeUi, d2_2 mutableLongState, d2_2 mutableLongState2, androidx.compose.runtime.MutableState mutableState, d2_2 mutableLongState3) {
        this.session = playbackResumeUi;
        this.tip = mutableLongState;
        this.type = mutableLongState2;
        this.error = mutableState;
        this.value = mutableLongState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Long) obj).longValue();
        long longValue2 = ((Long) obj2).longValue();
        // The first value goes to tip and the session, the second to type.
        this.tip.o(longValue);
        PlaybackProgressSession playbackProgressSession = this.session.session;
        if (playbackProgressSession != null) {
            playbackProgressSession.update(longValue, longValue2);
        }
        this.type.o(longValue2);
        // value takes the first number only while the error flag is off and it is over 1000 below
        // the second: with 60000, 58999 is stored, 59000 is not.
        if (!PlayerScreen.getBooleanValue(this.error) && longValue < longValue2 - 1000) {
            this.value.o(longValue);
        }
        return Unit.INSTANCE;
    }
}
