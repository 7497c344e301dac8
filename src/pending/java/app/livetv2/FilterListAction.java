/*
 * Captures two ints, two lists and change and dismiss callbacks, and on each call forwards them in
 * the same order to EpgPanelKt.showEpgGrid. The lists are stored by reference, so edits made to
 * them after construction are seen by later calls.
 */
package app.livetv2;

import java.util.List;

public final class FilterListAction implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final List entries;
    public final int count;
    public final List filters;
    public final kotlin.jvm.functions.Function1 onChange;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public FilterListAction(int index, List entries, int count, List filters, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onDismiss, int changed) {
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
        // The last argument is d1.l3_2.h(196609); the first argument is cast to d1.q_2 and the
        // second is ignored.
        int $force = d1.l3_2.h(196609);
        EpgPanelKt.showEpgGrid(this.index, this.entries, this.count, this.filters, this.onChange, this.onDismiss, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
