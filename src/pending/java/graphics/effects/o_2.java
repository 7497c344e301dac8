/*
 * Composable-style lambda that calls l.h with the stored index m, the stored object n, the
 * composer and flags from l3_2.h(1).
 */
package graphics.effects;

import d1.l3_2;

public final class o_2 implements kotlin.jvm.functions.Function2 {
    public final p_2 l;
    public final int m;
    public final Object n;

    public o_2(p_2 l, int m, Object n, int i) {
        this.l = l;
        this.m = m;
        this.n = n;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        d1.q_2 composer = (d1.q_2) o1;
        ((Integer) o2).getClass();
        int flags = l3_2.h(1);
        l.h(m, n, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
