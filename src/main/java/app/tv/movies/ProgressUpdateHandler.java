/*
 * Receives a position and a duration in milliseconds as a two-argument callback and copies them
 * into Compose state and the resume session. The position is stored first. It is then forwarded
 * with the duration to resumeUi.session when one exists, and then the duration is stored. Last,
 * playingState is refreshed from whatever player playerState holds.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import org.videolan.libvlc.MediaPlayer;
import playback.resume2.PlaybackResumeUi;
import kotlin.Unit;

public final class ProgressUpdateHandler implements Function2<Long, Long, Unit> {
    public final PlaybackResumeUi resumeUi;
    public final MutableLongState positionState;
    public final MutableLongState durationState;
    public final androidx.compose.runtime.MutableState playerState;
    public final androidx.compose.runtime.MutableState playingState;

    public ProgressUpdateHandler(PlaybackResumeUi resumeUi, MutableLongState positionState, MutableLongState durationState, androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState playingState) {
        this.resumeUi = resumeUi;
        this.positionState = positionState;
        this.durationState = durationState;
        this.playerState = playerState;
        this.playingState = playingState;
    }

    @Override
    public final Unit invoke(Long obj, Long obj2) {
        long timeMs = ((Number) obj).longValue();
        long durationMs = ((Number) obj2).longValue();
        // Stored before the session update, so the UI position moves even when no session is
        // attached.
        this.positionState.setLongValue(timeMs);
        PlaybackProgressSession session = this.resumeUi.session;
        // A null session skips progress recording but does not stop the state updates that follow.
        if (session != null) {
            session.update(timeMs, durationMs);
        }
        this.durationState.setLongValue(durationMs);
        MediaPlayer player = (MediaPlayer) this.playerState.getValue();
        // Asks the current player on each call rather than keeping a flag of its own; with no
        // player in playerState, playingState becomes false.
        this.playingState.setValue(Boolean.valueOf(player != null ? player.isPlaying() : false));
        return Unit.INSTANCE;
    }
}
