package app.movies;

import app.livetv.PlaybackError;
import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import d1.c2_2;
import d1.d2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import playback.resume.PlaybackResumeUi;
import kotlin.Unit;

public final class RestartSessionAction implements a_2 {
    public final PlaybackResumeUi session;
    public final c2_2 error;
    public final androidx.compose.runtime.MutableState tip;
    public final d2_2 type;
    public final androidx.compose.runtime.MutableState value;

    public RestartSessionAction(PlaybackResumeUi playbackResumeUi, d2_2 mutableLongState, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, c2_2 mutableIntState) {
        this.session = playbackResumeUi;
        this.type = mutableLongState;
        this.value = mutableState;
        this.tip = mutableState2;
        this.error = mutableIntState;
    }

    @Override
    public final Object invoke() {
        // The session is restarted and dismissRestart called before the position is zeroed, the
        // flag cleared and the state set to LOADING.
        PlaybackResumeUi playbackResumeUi = this.session;
        PlaybackProgressSession playbackProgressSession = playbackResumeUi.session;
        // With no session, only the screen state is reset.
        if (playbackProgressSession != null) {
            playbackProgressSession.restart();
        }
        playbackResumeUi.dismissRestart.invoke();
        this.type.o(0L);
        PlayerScreen.setBooleanValue(this.value, false);
        this.tip.setValue(PlaybackError.LOADING);
        c2_2 mutableIntState = this.error;
        // The counter is bumped last, after all other state is in place.
        mutableIntState.i(mutableIntState.l() + 1);
        return Unit.INSTANCE;
    }
}
