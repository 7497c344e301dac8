/*
 * Restarts playback from the beginning. It restarts the progress session held by the resume UI and
 * dismisses the restart prompt. It then zeroes the long position state, clears loading, puts flag
 * into PlaybackState.LOADING and bumps counter. All of these states are shared with the code that
 * built this action.
 */
package app.tv.series;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.livetv2.PlaybackState;
import playback.resume2.PlaybackResumeUi;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

public final class ResetAction implements Function0<kotlin.Unit> {
    public final PlaybackResumeUi session;
    public final MutableLongState state;
    public final MutableState loading;
    public final MutableState flag;
    public final MutableIntState counter;

    public ResetAction(
        PlaybackResumeUi playbackResumeUi,
        MutableLongState mutableLongState,
        MutableState mutableState,
        MutableState mutableState2,
        MutableIntState mutableIntState
    ) {
        this.session = playbackResumeUi;
        this.state = mutableLongState;
        this.loading = mutableState;
        this.flag = mutableState2;
        this.counter = mutableIntState;
    }

    @Override
    public final kotlin.Unit invoke() {
        PlaybackResumeUi playbackResumeUi = this.session;
        PlaybackProgressSession progressSession = playbackResumeUi.session;
        // The session may be null; in that case only the UI state below is reset.
        if (progressSession != null) {
            progressSession.restart();
        }

        playbackResumeUi.dismissRestart.invoke();
        this.state.setLongValue(0L);
        Boolean valueToUse = false;
        this.loading.setValue(valueToUse);
        PlaybackState stateValue = PlaybackState.LOADING;
        this.flag.setValue(stateValue);
        // It increments rather than sets, so each reset gives counter a new value even when the
        // other states already held these values; 3 becomes 4.
        this.counter.setIntValue(this.counter.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
