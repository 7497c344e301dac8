/*
 * Restarts playback from the beginning. It asks the resume session to restart when one exists and
 * dismisses the restart prompt through resumeUi.dismissRestart. It then zeroes the stored
 * position, clears flagState, sets loadState to PlaybackState.LOADING and bumps restartCounter.
 */
package app.tv.movies;

import app.livetv2.PlaybackState;
import com.selnetia.core_data.repository.playback.PlaybackProgressSession;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import playback.resume2.PlaybackResumeUi;
import kotlin.Unit;

public final class RestartPlaybackAction implements Function0<Unit> {
    public final PlaybackResumeUi resumeUi;
    public final MutableLongState positionState;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState loadState;
    public final MutableIntState restartCounter;

    public RestartPlaybackAction(PlaybackResumeUi resumeUi, MutableLongState positionState, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState loadState, MutableIntState restartCounter) {
        this.resumeUi = resumeUi;
        this.positionState = positionState;
        this.flagState = flagState;
        this.loadState = loadState;
        this.restartCounter = restartCounter;
    }

    @Override
    public final Unit invoke() {
        PlaybackProgressSession session = this.resumeUi.session;
        if (session != null) {
            // Skipped when no session is attached; the state resets below still run.
            session.restart();
        }
        this.resumeUi.dismissRestart.invoke();
        // Sets the UI position to 0 at once, so it stops showing the old position.
        this.positionState.setLongValue(0L);
        this.flagState.setValue(Boolean.FALSE);
        this.loadState.setValue(PlaybackState.LOADING);
        // Incremented rather than set, so every call yields a value that differs from the last
        // one, even when the other states already held these values. For example, 3 becomes 4. At
        // Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
        this.restartCounter.setIntValue(this.restartCounter.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
