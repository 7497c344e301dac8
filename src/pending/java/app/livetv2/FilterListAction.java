package app.livetv2;

import java.util.List;

public final class FilterListAction implements ee.p_2 {
    public final int index;
    public final List entries;
    public final int count;
    public final List filters;
    public final ee.l_2 onChange;
    public final ee.a_2 onDismiss;
    public FilterListAction(int index, List entries, int count, List filters, ee.l_2 onChange, ee.a_2 onDismiss, int changed) {
        this.index = index;
        this.entries = entries;
        this.count = count;
        this.filters = filters;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        int $force = d1.l3_2.h(196609);
        // Index, entries, count and filters pass unchanged to showEpgGrid, and index is not
        // checked against entries here. The composer comes from the first argument.
        EpgPanelKt.showEpgGrid(this.index, this.entries, this.count, this.filters, this.onChange, this.onDismiss, $composer, $force);
        return rd.s_2.a;
    }
}
