package app.tv.movies;

import app.livetv2.LoadState;
import com.selnetia.core_data.repository.playback.PlaybackProgressSession;
import d1.c2_2;
import d1.d2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import playback.resume2.PlaybackResumeUi;
import kotlin.Unit;

/**
 * Starts the content over from position 0 and puts the screen back into loading.
 */
public final class RestartPlaybackAction implements a_2 {
    public final PlaybackResumeUi resumeUi;
    public final d2_2 positionState;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState loadState;
    public final c2_2 restartCounter;

    public RestartPlaybackAction(PlaybackResumeUi resumeUi, d2_2 positionState, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState loadState, c2_2 restartCounter) {
        this.resumeUi = resumeUi;
        this.positionState = positionState;
        this.flagState = flagState;
        this.loadState = loadState;
        this.restartCounter = restartCounter;
    }

    @Override
    public final Object invoke() {
        PlaybackProgressSession session = this.resumeUi.session;
        // Without a session only the UI state is reset; the restart prompt is still dismissed.
        if (session != null) {
            session.restart();
        }
        this.resumeUi.dismissRestart.invoke();
        this.positionState.o(0L);
        this.flagState.setValue(Boolean.FALSE);
        // LOADING is set only after the position and flag have been reset.
        this.loadState.setValue(LoadState.LOADING);
        // Each restart moves the counter to a new value, e.g. 3 becomes 4, even when the position
        // was already 0.
        this.restartCounter.i(this.restartCounter.l() + 1);
        return Unit.INSTANCE;
    }
}
