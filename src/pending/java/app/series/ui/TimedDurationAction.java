/*
 * Reports that loading has ended by passing false to $onLoading, then passes a duration to
 * $onDuration, in that order.
 */
package app.series.ui;

public final class TimedDurationAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1 $onLoading;
    public final kotlin.jvm.functions.Function1 $onDuration;
    public final long $durationFactor;
    public final d1.b2_2 $clock;
    public TimedDurationAction(kotlin.jvm.functions.Function1 onLoading, kotlin.jvm.functions.Function1 onDuration, long durationFactor, d1.b2_2 clock) {
        this.$onLoading = onLoading;
        this.$onDuration = onDuration;
        this.$durationFactor = durationFactor;
        this.$clock = clock;
    }
    @Override
    public kotlin.Unit invoke() {
        $onLoading.invoke(Boolean.valueOf(false));
        // The duration is $clock.h() multiplied by $durationFactor and cast to long, which drops
        // any fraction of the product.
        $onDuration.invoke(Long.valueOf((long) ($clock.h() * $durationFactor)));
        return kotlin.Unit.INSTANCE;
    }
}
