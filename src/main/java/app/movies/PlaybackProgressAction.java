/*
 * Settles how a stopped playback ends, reading two long states as a total length and a current
 * position. When playback counts as finished, it completes the resume session if there is one,
 * sets one flag state to true, zeroes a long state and sets another flag to false. Otherwise it
 * only stores PlaybackState.ERROR in a state.
 */
package app.movies;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import app.livetv2.PlaybackState;
import com.selnetia.core_data.repository.playback.PlaybackProgressSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import playback.resume2.PlaybackResumeUi;

public final class PlaybackProgressAction implements Function0<kotlin.Unit> {
    public final PlaybackResumeUi $session;
    public final MutableLongState $doubleTapSeekMs;
    public final MutableLongState $isOverlayOpen;
    public final MutableState $onOptions;
    public final MutableState $user;
    public final MutableLongState $subtitleOffset;
    public final MutableState $seekOverlayTick;

    public PlaybackProgressAction(PlaybackResumeUi playbackResumeUi, MutableLongState mutableLongState, MutableLongState mutableLongState2, MutableState mutableState5, MutableState mutableState6, MutableLongState mutableLongState3, MutableState mutableState4) {
        this.$session = playbackResumeUi;
        this.$doubleTapSeekMs = mutableLongState;
        this.$isOverlayOpen = mutableLongState2;
        this.$onOptions = mutableState5;
        this.$user = mutableState6;
        this.$subtitleOffset = mutableLongState3;
        this.$seekOverlayTick = mutableState4;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Reaching the last 10 seconds counts as finished; otherwise the stop is an error
        if (this.$doubleTapSeekMs.getLongValue() > 0L && this.$isOverlayOpen.getLongValue() >= this.$doubleTapSeekMs.getLongValue() - 10000L) {
            PlaybackProgressSession session = this.$session.session;
            // A null session skips completion, but the three state writes still run.
            if (session != null) {
                session.complete();
            }
            this.$user.setValue(Boolean.TRUE);
            this.$subtitleOffset.setLongValue(0L);
            this.$seekOverlayTick.setValue(Boolean.FALSE);
        } else {
            this.$onOptions.setValue(PlaybackState.ERROR);
        }
        return Unit.INSTANCE;
    }

}
