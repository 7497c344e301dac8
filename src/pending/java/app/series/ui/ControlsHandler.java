package app.series.ui;

/**
 * Renders SeriesScreen with the stored state and the nine callbacks, passed in constructor order.
 */
public final class ControlsHandler implements ee.p_2 {
    public final SeriesUiState $uiState$delegate;
    public final ee.l_2 $onPlayClick;
    public final ee.l_2 $onPauseClick;
    public final ee.l_2 $onStopClick;
    public final ee.l_2 $onSeekClick;
    public final ee.l_2 $onVolumeClick;
    public final ee.l_2 $onMuteClick;
    public final ee.a_2 $onNextClick;
    public final ee.a_2 $onPreviousClick;
    public final ee.l_2 $onSpeedChange;

    public ControlsHandler(SeriesUiState uiState, ee.l_2 onPlayClick, ee.l_2 onPauseClick, ee.l_2 onStopClick, ee.l_2 onSeekClick, ee.l_2 onVolumeClick, ee.l_2 onMuteClick, ee.a_2 onNextClick, ee.a_2 onPreviousClick, ee.l_2 onSpeedChange, int changed) {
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
        SeriesScreenKt.SeriesScreen(this.$uiState$delegate, this.$onPlayClick, this.$onPauseClick, this.$onStopClick, this.$onSeekClick, this.$onVolumeClick, this.$onMuteClick, this.$onNextClick, this.$onPreviousClick, this.$onSpeedChange, composer, d1.l3_2.h(9));
        return rd.s_2.a;
    }
}
