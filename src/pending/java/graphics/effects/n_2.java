/*
 * Composes one item by global index m. It finds the interval of provider l that holds the index
 * and calls that interval's content with the local index, or skips through composer.w().
 */
package graphics.effects;

import app.compose.ui.g2_2;

public final class n_2 implements kotlin.jvm.functions.Function2 {
    public final p_2 l;
    public final int m;

    public n_2(p_2 l, int m) {
        this.l = l;
        this.m = m;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.q_2 composer = (d1.q_2) o;
        int changed = (Integer) o1;
        // Content runs only when composer.C allows it, with (changed & 3) != 2 as the hint.
        if (composer.C(changed & 1, (changed & 3) != 2)) {
            p_2 provider = this.l;
            g2_2<i_2> intervals = provider.b.a;
            int index = this.m;
            // Subtracting the interval's a from the global index gives the local index; for
            // example, index 12 in an interval whose a is 10 gives 2.
            f0.i_2 interval = intervals.b(index);
            int localIndex = index - interval.a;
            ((i_2) interval.c).c.e(provider.c, localIndex, composer, 0);
        } else {
            composer.w();
        }
        return kotlin.Unit.INSTANCE;
    }
}
