/*
 * Decides, when invoked, whether playback ended normally or failed. It compares two long states.
 * If startTime is positive and currentTime is within 10000 of it, the resume session is completed
 * and the completion flags are set. Otherwise errorState becomes PlaybackState.ERROR.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import app.livetv2.PlaybackState;
import playback.resume2.PlaybackResumeUi;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SessionCompletionAction implements Function0<Unit> {
    public final /* synthetic */ MutableState completedState;
    public final /* synthetic */ MutableState errorState;
    public final /* synthetic */ MutableState finishedState;
    public final /* synthetic */ MutableState pausedState;
    public final /* synthetic */ MutableLongState startTime;
    public final /* synthetic */ MutableLongState currentTime;

    public SessionCompletionAction(PlaybackResumeUi playbackResumeUi, MutableLongState mutableLongState, MutableLongState mutableLongState2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.resume = playbackResumeUi;
        this.startTime = mutableLongState;
        this.currentTime = mutableLongState2;
        this.errorState = mutableState;
        this.completedState = mutableState2;
        this.pausedState = mutableState3;
        this.finishedState = mutableState4;
    }

    @Override // functions.Function0
    public final Unit invoke() {
        // Within the last 10 seconds counts as watched to the end
        if (this.startTime.getLongValue() > 0 && this.currentTime.getLongValue() >= this.startTime.getLongValue() - 10000) {
            PlaybackProgressSession playbackProgressSession = this.resume.session;
            // The session may be null; then only the state flags below are updated.
            if (playbackProgressSession != null) {
                playbackProgressSession.complete();
            }
            this.completedState.setValue(Boolean.TRUE);
            // completedState and finishedState are set and pausedState is cleared. The method then
            // returns early, so errorState is left untouched.
            this.pausedState.setValue(Boolean.FALSE);
            this.finishedState.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
        this.errorState.setValue(PlaybackState.ERROR);
        return Unit.INSTANCE;
    }

    public final /* synthetic */ PlaybackResumeUi resume;
}
