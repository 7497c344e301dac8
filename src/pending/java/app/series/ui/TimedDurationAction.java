package app.series.ui;

/**
 * Clears loading, then publishes the clock reading times the factor.
 */
public final class TimedDurationAction implements ee.a_2 {
    public final ee.l_2 $onLoading;
    public final ee.l_2 $onDuration;
    public final long $durationFactor;
    public final d1.b2_2 $clock;
    public TimedDurationAction(ee.l_2 onLoading, ee.l_2 onDuration, long durationFactor, d1.b2_2 clock) {
        this.$onLoading = onLoading;
        this.$onDuration = onDuration;
        this.$durationFactor = durationFactor;
        this.$clock = clock;
    }
    @Override
    public Object invoke() {
        $onLoading.invoke(Boolean.valueOf(false));
        // The long cast drops any fractional part toward zero. Loading is already false when
        // onDuration runs.
        $onDuration.invoke(Long.valueOf((long) ($clock.h() * $durationFactor)));
        return rd.s_2.a;
    }
}
