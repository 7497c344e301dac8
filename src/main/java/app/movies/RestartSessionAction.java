/*
 * Resets playback to the start in a fixed order. It restarts the resume session and calls
 * dismissRestart, then zeroes a position state, clears a boolean flag, moves the playback state to
 * LOADING and bumps an int counter. There is no error handling, so an exception from restart or
 * dismissRestart stops the later steps.
 */
package app.movies;

import app.livetv2.PlaybackState;
import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import playback.resume2.PlaybackResumeUi;
import kotlin.Unit;

public final class RestartSessionAction implements Function0 {
    public final PlaybackResumeUi session;
    public final MutableIntState error;
    public final androidx.compose.runtime.MutableState tip;
    public final MutableLongState type;
    public final androidx.compose.runtime.MutableState value;

    public RestartSessionAction(PlaybackResumeUi playbackResumeUi, MutableLongState mutableLongState, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, MutableIntState mutableIntState) {
        this.session = playbackResumeUi;
        this.type = mutableLongState;
        this.value = mutableState;
        this.tip = mutableState2;
        this.error = mutableIntState;
    }

    @Override
    public final Object invoke() {
        PlaybackResumeUi playbackResumeUi = this.session;
        PlaybackProgressSession playbackProgressSession = playbackResumeUi.session;
        if (playbackProgressSession != null) {
            // Skipped when there is no session; the UI resets below still run.
            playbackProgressSession.restart();
        }
        // Runs whether or not a session exists.
        playbackResumeUi.dismissRestart.invoke();
        this.type.setLongValue(0L);
        PlayerScreen.setBooleanValue(this.value, false);
        this.tip.setValue(PlaybackState.LOADING);
        MutableIntState mutableIntState = this.error;
        // Bumped last, so it changes only after the other states have been reset.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
