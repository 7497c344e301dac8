/*
 * Wraps one call to MoviePlayerKt.StatusBadge. It passes the label, flag and onClick, then the q_2
 * first argument and flags from l3_2.h(1).
 */
package app.tv.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TitleActionComposable implements p_2 {
    public final String label;
    public final boolean flag;
    public final a_2 onClick;

    public TitleActionComposable(String label, boolean flag, a_2 onClick, int changed) {
        this.label = label;
        this.flag = flag;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        int flags = l3_2.h(1);
        MoviePlayerKt.StatusBadge(this.label, this.flag, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
