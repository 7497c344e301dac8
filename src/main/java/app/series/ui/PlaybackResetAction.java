/*
 * Restarts playback from the beginning: it restarts the current progress session if there is one,
 * calls dismissRestart, zeroes the stored resume position, marks resume as not applied, puts the
 * status back to LOADING and raises the retry counter.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import app.livetv2.PlaybackState;
import playback.resume2.PlaybackResumeUi;

public final class PlaybackResetAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final PlaybackResumeUi $playbackUi;
    public final androidx.compose.runtime.MutableLongState $resumePositionMs;
    public final androidx.compose.runtime.MutableState $resumeApplied;
    public final androidx.compose.runtime.MutableState $status;
    public final androidx.compose.runtime.MutableIntState $retryCounter;
    public PlaybackResetAction(PlaybackResumeUi playbackUi, androidx.compose.runtime.MutableLongState resumePositionMs, androidx.compose.runtime.MutableState resumeApplied, androidx.compose.runtime.MutableState status, androidx.compose.runtime.MutableIntState retryCounter) {
        this.$playbackUi = playbackUi;
        this.$resumePositionMs = resumePositionMs;
        this.$resumeApplied = resumeApplied;
        this.$status = status;
        this.$retryCounter = retryCounter;
    }
    @Override
    public kotlin.Unit invoke() {
        PlaybackProgressSession playbackProgressSession = $playbackUi.session;
        // A missing session is only skipped; the UI state below is still reset.
        if (playbackProgressSession != null) {
            playbackProgressSession.restart();
        }
        $playbackUi.dismissRestart.invoke();
        $resumePositionMs.setLongValue(0L);
        $resumeApplied.setValue(false);
        $status.setValue(PlaybackState.LOADING);
        // Incrementing instead of setting gives every reset a new counter value, e.g. 2 becomes 3,
        // even when all the other states already hold the same values.
        $retryCounter.setIntValue($retryCounter.getIntValue() + 1);
        return kotlin.Unit.INSTANCE;
    }
}
