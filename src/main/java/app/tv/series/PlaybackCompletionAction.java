/*
 * Decides what happens when an episode's playback stops. A stop near the end marks the episode as
 * completed and then either starts loading the next episode or raises the ended flag; any other
 * stop sets the playback state to ERROR. It shares its Compose states with the player screen. The
 * next-episode work runs as a coroutine in the given scope, which is handed the episode, season,
 * player, playback-state, position, index and loading states so it can update them itself.
 */
package app.tv.series;

import android.content.Context;
import com.selnetia.core_data.repository.playback.PlaybackProgressSession;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import playback.resume2.PlaybackResumeUi;
import app.livetv2.PlaybackState;
import kotlin.Unit;

public final /* synthetic */ class PlaybackCompletionAction implements Function0<kotlin.Unit> {
    public final /* synthetic */ PlaybackResumeUi resumeUi;
    public final /* synthetic */ CoroutineScope scope;
    public final /* synthetic */ MutableLongState duration;
    public final /* synthetic */ MutableLongState position;
    public final /* synthetic */ MutableState playbackState;
    public final /* synthetic */ MutableState completed;
    public final /* synthetic */ MutableState autoPlayNext;
    public final /* synthetic */ MutableState loadingNext;
    public final /* synthetic */ Context context;
    public final /* synthetic */ MutableState episodeState;
    public final /* synthetic */ MutableState seasonState;
    public final /* synthetic */ MutableState playerState;
    public final /* synthetic */ MutableIntState episodeIndex;
    public final /* synthetic */ MutableState showEnded;

    public PlaybackCompletionAction(PlaybackResumeUi resumeUi, CoroutineScope scope, MutableLongState duration,
            MutableLongState position, MutableState playbackState, MutableState completed, MutableState autoPlayNext,
            MutableState loadingNext, Context context, MutableState episodeState, MutableState seasonState,
            MutableState playerState, MutableIntState episodeIndex, MutableState showEnded) {
        this.resumeUi = resumeUi;
        this.scope = scope;
        this.duration = duration;
        this.position = position;
        this.playbackState = playbackState;
        this.completed = completed;
        this.autoPlayNext = autoPlayNext;
        this.loadingNext = loadingNext;
        this.context = context;
        this.episodeState = episodeState;
        this.seasonState = seasonState;
        this.playerState = playerState;
        this.episodeIndex = episodeIndex;
        this.showEnded = showEnded;
    }

    @Override // functions.Function0
    public final kotlin.Unit invoke() {
        MutableLongState durationState = this.duration;
        long durationMs = durationState.getLongValue();
        MutableState stateOfPlayback = this.playbackState;
        // A duration of zero or less skips the end check entirely and falls through to ERROR, so a
        // stream of unknown length never counts as finished.
        if (durationMs > 0) {
            // For a duration of 3,600,000 ms the cutoff is 3,590,000 ms: a position of 3,595,000
            // passes, while 3,500,000 falls through to ERROR.
            MutableLongState positionState = this.position;
            // Only counts as finished within the last 10 seconds; anything earlier is reported as an error.
            if (positionState.getLongValue() >= durationState.getLongValue() - 10000) {
                PlaybackProgressSession playbackProgressSession = this.resumeUi.session;
                // The progress session may be absent; the completed flag is still set for the UI
                // without it.
                if (playbackProgressSession != null) {
                    playbackProgressSession.complete();
                }
                Boolean done = Boolean.TRUE;
                this.completed.setValue(done);
                // The loading flag is set to true before the coroutine starts, so the UI can show
                // loading at once; the loader receives this same state object.
                if (((Boolean) this.autoPlayNext.getValue()).booleanValue()) {
                    MutableState loading = this.loadingNext;
                    loading.setValue(done);
                    // The launch uses default start and an empty extra context, so this method
                    // returns without waiting for the next episode to load.
                    BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NextEpisodeLoader(this.context, this.episodeState, this.seasonState, this.playerState, stateOfPlayback, positionState, this.episodeIndex, loading));
                } else {
                    this.showEnded.setValue(done);
                }
                // This early return is what keeps the ERROR assignment below for stops that fail
                // either check.
                return Unit.INSTANCE;
            }
        }
        stateOfPlayback.setValue(PlaybackState.ERROR);
        return Unit.INSTANCE;
    }
}
