/*
 * Holds a title, the TV UI state and six callbacks, and on each invocation with a composer renders
 * LiveTvContent from exactly those captured values. Nothing is copied or modified between calls,
 * so every render sees the same references.
 */
package app.livetv2;

public final class ListConfigAction implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final TvLiveTvUiState controller;
    public final kotlin.jvm.functions.Function1 onA;
    public final kotlin.jvm.functions.Function1 onB;
    public final kotlin.jvm.functions.Function1 onC;
    public final kotlin.jvm.functions.Function2 onSelect;
    public final kotlin.jvm.functions.Function1 onD;
    public final kotlin.jvm.functions.Function0 onDone;
    /**
     * The trailing changed argument is not stored. The other eight values are kept in the same
     * order that invoke later passes them on.
     */
    public ListConfigAction(String title, TvLiveTvUiState controller, kotlin.jvm.functions.Function1 onA, kotlin.jvm.functions.Function1 onB, kotlin.jvm.functions.Function1 onC, kotlin.jvm.functions.Function2 onSelect, kotlin.jvm.functions.Function1 onD, kotlin.jvm.functions.Function0 onDone, int changed) {
        this.title = title;
        this.controller = controller;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
        this.onSelect = onSelect;
        this.onD = onD;
        this.onDone = onDone;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A ClassCastException is thrown here if the first argument is not a d1.q_2.
        d1.q_2 $composer = (d1.q_2)obj;
        int $force = d1.l3_2.h(65);
        // Title, UI state and all six callbacks go to LiveTvContent in the order they were
        // captured. The composer comes from the first argument, and the second is ignored.
        LiveTvContentKt.LiveTvContent(this.title, this.controller, this.onA, this.onB, this.onC, this.onSelect, this.onD, this.onDone, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
