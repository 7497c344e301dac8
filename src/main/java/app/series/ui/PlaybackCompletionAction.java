/*
 * Handles the end of an episode's playback. A position of 0 or less, or one that fails the
 * duration check, sets the player state to ERROR. Otherwise it completes the progress session.
 * Then, when playing and PlayerScreen.hasNextEpisode agrees, it launches PlayNextEpisodeCoroutine
 * on the given scope; otherwise it moves to an ended state with the resume position cleared. The
 * state objects are passed to the coroutine by reference, so it works on the same values.
 */
package app.series.ui;

import android.content.Context;

import app.livetv2.PlaybackState;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import playback.resume2.PlaybackResumeUi;

public final class PlaybackCompletionAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final PlaybackResumeUi $sessionHolder;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final androidx.compose.runtime.MutableLongState $currentPosition$delegate;
    public final androidx.compose.runtime.MutableLongState $durationMs$delegate;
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
    public final androidx.compose.runtime.MutableLongState $lastValidPosition$delegate;
    public final androidx.compose.runtime.MutableIntState $retryTrigger;

    public PlaybackCompletionAction(PlaybackResumeUi sessionHolder, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableLongState currentPosition, androidx.compose.runtime.MutableLongState durationMs, androidx.compose.runtime.MutableState playerStateHolder, androidx.compose.runtime.MutableState isPlaying, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState hasError, androidx.compose.runtime.MutableState isStopped, androidx.compose.runtime.MutableState isEnded, androidx.compose.runtime.MutableState shouldResume, androidx.compose.runtime.MutableState showRetryControl, Context context, androidx.compose.runtime.MutableState playlist, androidx.compose.runtime.MutableState currentChannel, androidx.compose.runtime.MutableLongState lastValidPosition, androidx.compose.runtime.MutableIntState retryTrigger) {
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
        // A position of 0 or less counts as a failed run, not a finish, and leads to ERROR below.
        long currentValue = this.$currentPosition$delegate.getLongValue();
        if (currentValue > 0) {
            long durationValue = this.$durationMs$delegate.getLongValue();
            long savedValue = this.$currentPosition$delegate.getLongValue();
            // Example: position 95000 with duration 100000 passes, since 100000 >= 85000. Position
            // 120000 with duration 100000 fails, since 100000 < 110000.
            if (durationValue >= savedValue - 10000) {
                // The session may be absent. When present, it is completed before either branch
                // below runs.
                PlaybackProgressSession session = this.$sessionHolder.session;
                if (session != null) {
                    session.complete();
                }
                // Both conditions are required. A finish while not playing, or with no next
                // episode, takes the ended branch.
                if ((Boolean) this.$isPlaying$delegate.getValue() && PlayerScreen.hasNextEpisode(this.$isLoading$delegate, this.$hasError$delegate)) {
                    // These flags change before the coroutine is launched, so they already hold
                    // their new values when it starts.
                    this.$isStopped$delegate.setValue(Boolean.TRUE);
                    this.$isEnded$delegate.setValue(Boolean.FALSE);
                    this.$shouldResume$delegate.setValue(Boolean.FALSE);
                    this.$showRetryControl.setValue(Boolean.FALSE);
                    PlayNextEpisodeCoroutine nextEpisode = new PlayNextEpisodeCoroutine(this.$isLoading$delegate, this.$isStopped$delegate, this.$hasError$delegate, this.$context, this.$playlist$delegate, this.$currentChannel$delegate, this.$playerStateHolder$delegate, this.$lastValidPosition$delegate, this.$shouldResume$delegate, this.$isEnded$delegate, this.$durationMs$delegate, this.$currentPosition$delegate, this.$showRetryControl, this.$retryTrigger);
                    // The launch returns at once, so invoke finishes without waiting for the next
                    // episode.
                    kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> nextEpisode.run(continuation));
                } else {
                    this.$isStopped$delegate.setValue(Boolean.FALSE);
                    this.$shouldResume$delegate.setValue(Boolean.TRUE);
                    // The last valid position is set to 0 together with shouldResume set to true,
                    // so no end-of-episode position is kept.
                    this.$lastValidPosition$delegate.setLongValue(0L);
                    this.$showRetryControl.setValue(Boolean.FALSE);
                    this.$isEnded$delegate.setValue(Boolean.TRUE);
                }
            } else {
                // ERROR is set both here and for a position of 0 or less, so the state alone
                // cannot tell the two cases apart.
                this.$playerStateHolder$delegate.setValue(PlaybackState.ERROR);
            }
        } else {
            this.$playerStateHolder$delegate.setValue(PlaybackState.ERROR);
        }
        return kotlin.Unit.INSTANCE;
    }
}
