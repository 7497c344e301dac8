package app.series.ui;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import playback.resume.PlaybackResumeUi;

/**
 * Takes position and duration in milliseconds and pushes them into state and into the resume
 * session, if one exists.
 */
public final class ProgressUpdater implements kotlin.jvm.functions.Function2 {
    public final PlaybackResumeUi $sessionHolder;
    public final d1.d2_2 $currentPosition$delegate;
    public final d1.d2_2 $durationMs$delegate;
    public final androidx.compose.runtime.MutableState $isBuffering$delegate;
    public final d1.d2_2 $lastValidPosition$delegate;

    public ProgressUpdater(PlaybackResumeUi sessionHolder, d1.d2_2 currentPosition, d1.d2_2 durationMs, androidx.compose.runtime.MutableState isBuffering, d1.d2_2 lastValidPosition) {
        this.$sessionHolder = sessionHolder;
        this.$currentPosition$delegate = currentPosition;
        this.$durationMs$delegate = durationMs;
        this.$isBuffering$delegate = isBuffering;
        this.$lastValidPosition$delegate = lastValidPosition;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        long position = (Long) value;
        long duration = (Long) value2;
        this.$currentPosition$delegate.o(position);
        PlaybackProgressSession session = this.$sessionHolder.session;
        if (session != null) {
            session.update(position, duration);
        }
        this.$durationMs$delegate.o(duration);
        // Positions reported while buffering are never kept as resume points.
        if (!PlayerScreen.unwrapBoolean(this.$isBuffering$delegate)) {
            // Positions within the last second are not kept as resume points
            if (position < duration - 1000) {
                // Example: with duration 60000, 58999 is kept and 59000 is not. A duration of 1000
                // or less keeps no non-negative position.
                this.$lastValidPosition$delegate.o(position);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
