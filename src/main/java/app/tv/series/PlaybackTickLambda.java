/*
 * Receives position and duration readings in milliseconds and copies them into Compose state and
 * the resume session, then refreshes the playing flag from the live player. The position state is
 * written first, then the session gets both values, then the duration state is written.
 */
package app.tv.series;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import com.selnetia.core_data.repository.playback.PlaybackProgressSession;
import kotlin.jvm.functions.Function2;
import playback.resume2.PlaybackResumeUi;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final /* synthetic */ class PlaybackTickLambda implements Function2<Long, Long, Unit> {
    public final /* synthetic */ PlaybackResumeUi resumeUi;
    public final /* synthetic */ MutableLongState position;
    public final /* synthetic */ MutableLongState duration;
    public final /* synthetic */ MutableState player;
    public final /* synthetic */ MutableState playing;

    public PlaybackTickLambda(PlaybackResumeUi resumeUi, MutableLongState position, MutableLongState duration,
            MutableState player, MutableState playing) {
        this.resumeUi = resumeUi;
        this.position = position;
        this.duration = duration;
        this.player = player;
        this.playing = playing;
    }

    @Override // functions.Function2
    public final Unit invoke(Long positionObj, Long durationObj) {
        // Both boxed arguments are unboxed without a null check, so a null reading throws here.
        long positionMs = positionObj.longValue();
        long durationMs = durationObj.longValue();
        this.position.setLongValue(positionMs);
        PlaybackProgressSession playbackProgressSession = this.resumeUi.session;
        if (playbackProgressSession != null) {
            playbackProgressSession.update(positionMs, durationMs);
        }
        this.duration.setLongValue(durationMs);
        MediaPlayer mediaPlayer = (MediaPlayer) this.player.getValue();
        // A missing player is reported as not playing instead of leaving the previous flag in
        // place.
        this.playing.setValue(mediaPlayer != null ? Boolean.valueOf(mediaPlayer.isPlaying()) : Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
