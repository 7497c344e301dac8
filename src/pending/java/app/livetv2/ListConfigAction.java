package app.livetv2;

public final class ListConfigAction implements ee.p_2 {
    public final String title;
    public final TvLiveTvUiState controller;
    public final ee.l_2 onA;
    public final ee.l_2 onB;
    public final ee.l_2 onC;
    public final ee.p_2 onSelect;
    public final ee.l_2 onD;
    public final ee.a_2 onDone;
    public ListConfigAction(String title, TvLiveTvUiState controller, ee.l_2 onA, ee.l_2 onB, ee.l_2 onC, ee.p_2 onSelect, ee.l_2 onD, ee.a_2 onDone, int changed) {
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
        d1.q_2 $composer = (d1.q_2)obj;
        int $force = d1.l3_2.h(65);
        // Title, UI state and all six callbacks go to LiveTvContent in the order they were
        // captured. The composer comes from the first argument, and the second is ignored.
        LiveTvContentKt.LiveTvContent(this.title, this.controller, this.onA, this.onB, this.onC, this.onSelect, this.onD, this.onDone, $composer, $force);
        return rd.s_2.a;
    }
}
