/*
 * Captures a UI state and nine callbacks once, at construction, and replays them to
 * SeriesScreenKt.SeriesScreen each time it is invoked with a composer. All fields are final, so
 * showing a different state needs a new instance.
 */
package app.series.ui;

/**
 * Renders SeriesScreen with the stored state and the nine callbacks, passed in constructor order.
 */
public final class ControlsHandler implements kotlin.jvm.functions.Function2 {
    /**
     * Holds the SeriesUiState object exactly as given. It is not read again from any holder, so
     * every invocation passes that same object.
     */
    public final SeriesUiState $uiState$delegate;
    public final kotlin.jvm.functions.Function1 $onPlayClick;
    public final kotlin.jvm.functions.Function1 $onPauseClick;
    public final kotlin.jvm.functions.Function1 $onStopClick;
    public final kotlin.jvm.functions.Function1 $onSeekClick;
    public final kotlin.jvm.functions.Function1 $onVolumeClick;
    public final kotlin.jvm.functions.Function1 $onMuteClick;
    /**
     * All callbacks are Function1 except $onNextClick and $onPreviousClick, which are Function0
     * and take no argument.
     */
    public final kotlin.jvm.functions.Function0 $onNextClick;
    public final kotlin.jvm.functions.Function0 $onPreviousClick;
    public final kotlin.jvm.functions.Function1 $onSpeedChange;

    public ControlsHandler(SeriesUiState uiState, kotlin.jvm.functions.Function1 onPlayClick, kotlin.jvm.functions.Function1 onPauseClick, kotlin.jvm.functions.Function1 onStopClick, kotlin.jvm.functions.Function1 onSeekClick, kotlin.jvm.functions.Function1 onVolumeClick, kotlin.jvm.functions.Function1 onMuteClick, kotlin.jvm.functions.Function0 onNextClick, kotlin.jvm.functions.Function0 onPreviousClick, kotlin.jvm.functions.Function1 onSpeedChange, int changed) {
        this.$uiState$delegate = uiState;
        this.$onPlayClick = onPlayClick;
        this.$onPauseClick = onPauseClick;
        this.$onStopClick = onStopClick;
        this.$onSeekClick = onSeekClick;
        this.$onVolumeClick = onVolumeClick;
        this.$onMuteClick = onMuteClick;
        this.$onNextClick = onNextClick;
        this.$onPreviousClick = onPreviousClick;
        this.$onSpeedChange = onSpeedChange;
    }

    /**
     * Only the first argument is used and the second is ignored. The constructor's changed
     * argument is not kept; a fixed value is passed instead.
     */
    @Override
    public final Object invoke(Object value, Object value2) {
        d1.q_2 composer = (d1.q_2) value;
        // The composer and the fixed value follow the ten stored values. Every Function1 callback
        // has the same raw type, so swapping two of them here would still compile but wire the
        // wrong action.
        SeriesScreenKt.SeriesScreen(this.$uiState$delegate, this.$onPlayClick, this.$onPauseClick, this.$onStopClick, this.$onSeekClick, this.$onVolumeClick, this.$onMuteClick, this.$onNextClick, this.$onPreviousClick, this.$onSpeedChange, composer, d1.l3_2.h(9));
        return kotlin.Unit.INSTANCE;
    }
}
