/*
 * Takes position and duration updates in milliseconds, stores both in Compose state and passes
 * them to the current progress session if there is one. It also keeps a last valid position. That
 * value is updated only when not buffering and when the position is more than a second before the
 * end.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import playback.resume2.PlaybackResumeUi;

public final class ProgressUpdater implements kotlin.jvm.functions.Function2<Long, Long, kotlin.Unit> {
    public final PlaybackResumeUi $sessionHolder;
    public final androidx.compose.runtime.MutableLongState $currentPosition$delegate;
    public final androidx.compose.runtime.MutableLongState $durationMs$delegate;
    public final androidx.compose.runtime.MutableState $isBuffering$delegate;
    public final androidx.compose.runtime.MutableLongState $lastValidPosition$delegate;

    public ProgressUpdater(PlaybackResumeUi sessionHolder, androidx.compose.runtime.MutableLongState currentPosition, androidx.compose.runtime.MutableLongState durationMs, androidx.compose.runtime.MutableState isBuffering, androidx.compose.runtime.MutableLongState lastValidPosition) {
        this.$sessionHolder = sessionHolder;
        this.$currentPosition$delegate = currentPosition;
        this.$durationMs$delegate = durationMs;
        this.$isBuffering$delegate = isBuffering;
        this.$lastValidPosition$delegate = lastValidPosition;
    }

    @Override
    public final kotlin.Unit invoke(Long value, Long value2) {
        long position = value;
        long duration = value2;
        // Position and duration are written every time, even while buffering.
        this.$currentPosition$delegate.setLongValue(position);
        PlaybackProgressSession session = this.$sessionHolder.session;
        if (session != null) {
            session.update(position, duration);
        }
        this.$durationMs$delegate.setLongValue(duration);
        // Positions reported while buffering are skipped. Example: with a duration of 60000,
        // position 59200 is not below 59000, so the previous value stays.
        if (!(Boolean) this.$isBuffering$delegate.getValue()) {
            // Positions within the last second are not kept as resume points
            if (position < duration - 1000) {
                this.$lastValidPosition$delegate.setLongValue(position);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
