package app.series.ui;

import android.content.Context;

import app.livetv.PlaybackError;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import playback.resume.PlaybackResumeUi;

/**
 * Runs when playback ends. It completes the session and either starts the next episode or shows
 * the ended state; implausible positions set ERROR instead.
 */
public final class PlaybackCompletionAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final PlaybackResumeUi $sessionHolder;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final d1.d2_2 $currentPosition$delegate;
    public final d1.d2_2 $durationMs$delegate;
    public final androidx.compose.runtime.MutableState $playerStateHolder$delegate;
    public final androidx.compose.runtime.MutableState $isPlaying$delegate;
    public final androidx.compose.runtime.MutableState $isLoading$delegate;
    public final androidx.compose.runtime.MutableState $hasError$delegate;
    public final androidx.compose.runtime.MutableState $isStopped$delegate;
    public final androidx.compose.runtime.MutableState $isEnded$delegate;
    public final androidx.compose.runtime.MutableState $shouldResume$delegate;
    public final androidx.compose.runtime.MutableState $showRetryControl;
    public final Context $context;
    public final androidx.compose.runtime.MutableState $playlist$delegate;
    public final androidx.compose.runtime.MutableState $currentChannel$delegate;
    public final d1.d2_2 $lastValidPosition$delegate;
    public final d1.c2_2 $retryTrigger;

    public PlaybackCompletionAction(PlaybackResumeUi sessionHolder, kotlinx.coroutines.CoroutineScope scope, d1.d2_2 currentPosition, d1.d2_2 durationMs, androidx.compose.runtime.MutableState playerStateHolder, androidx.compose.runtime.MutableState isPlaying, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState hasError, androidx.compose.runtime.MutableState isStopped, androidx.compose.runtime.MutableState isEnded, androidx.compose.runtime.MutableState shouldResume, androidx.compose.runtime.MutableState showRetryControl, Context context, androidx.compose.runtime.MutableState playlist, androidx.compose.runtime.MutableState currentChannel, d1.d2_2 lastValidPosition, d1.c2_2 retryTrigger) {
        this.$sessionHolder = sessionHolder;
        this.$scope = scope;
        this.$currentPosition$delegate = currentPosition;
        this.$durationMs$delegate = durationMs;
        this.$playerStateHolder$delegate = playerStateHolder;
        this.$isPlaying$delegate = isPlaying;
        this.$isLoading$delegate = isLoading;
        this.$hasError$delegate = hasError;
        this.$isStopped$delegate = isStopped;
        this.$isEnded$delegate = isEnded;
        this.$shouldResume$delegate = shouldResume;
        this.$showRetryControl = showRetryControl;
        this.$context = context;
        this.$playlist$delegate = playlist;
        this.$currentChannel$delegate = currentChannel;
        this.$lastValidPosition$delegate = lastValidPosition;
        this.$retryTrigger = retryTrigger;
    }

    @Override
    public final kotlin.Unit invoke() {
        long currentValue = this.$currentPosition$delegate.b();
        // A position of 0 or less sets ERROR without touching the session.
        if (currentValue > 0) {
            long durationValue = this.$durationMs$delegate.b();
            long savedValue = this.$currentPosition$delegate.b();
            // Example: position 50000 passes with duration 45000 (45000 >= 40000) but fails with
            // duration 30000, which sets ERROR.
            if (durationValue >= savedValue - 10000) {
                PlaybackProgressSession session = this.$sessionHolder.session;
                if (session != null) {
                    // The session is completed before the branch, so it is marked complete even
                    // when no next episode follows.
                    session.complete();
                }
                // Moving on requires the player to be playing and hasNextEpisode to agree;
                // otherwise the ended state is shown.
                if ((Boolean) this.$isPlaying$delegate.getValue() && PlayerScreen.hasNextEpisode(this.$isLoading$delegate, this.$hasError$delegate)) {
                    // These flags are reset before the coroutine is launched, so it starts from a
                    // stopped, not-ended state with the retry control hidden.
                    this.$isStopped$delegate.setValue(Boolean.TRUE);
                    this.$isEnded$delegate.setValue(Boolean.FALSE);
                    this.$shouldResume$delegate.setValue(Boolean.FALSE);
                    this.$showRetryControl.setValue(Boolean.FALSE);
                    PlayNextEpisodeCoroutine nextEpisode = new PlayNextEpisodeCoroutine(this.$isLoading$delegate, this.$isStopped$delegate, this.$hasError$delegate, this.$context, this.$playlist$delegate, this.$currentChannel$delegate, this.$playerStateHolder$delegate, this.$lastValidPosition$delegate, this.$shouldResume$delegate, this.$isEnded$delegate, this.$durationMs$delegate, this.$currentPosition$delegate, this.$showRetryControl, this.$retryTrigger, null);
                    kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, nextEpisode);
                } else {
                    this.$isStopped$delegate.setValue(Boolean.FALSE);
                    this.$shouldResume$delegate.setValue(Boolean.TRUE);
                    // Resetting the last valid position to 0 keeps a finished episode from
                    // resuming near its end.
                    this.$lastValidPosition$delegate.o(0L);
                    this.$showRetryControl.setValue(Boolean.FALSE);
                    this.$isEnded$delegate.setValue(Boolean.TRUE);
                }
            } else {
                this.$playerStateHolder$delegate.setValue(PlaybackError.ERROR);
            }
        } else {
            this.$playerStateHolder$delegate.setValue(PlaybackError.ERROR);
        }
        return kotlin.Unit.INSTANCE;
    }
}
