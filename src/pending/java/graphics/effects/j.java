/*
 * Composable-style lambda that takes a scope, an Integer, a composer and change flags, then calls
 * l.a with the scope or skips.
 */
package graphics.effects;

public final class j implements ee.r_2 {
    public final l1.g_2 l;

    public j(l1.g_2 l) {
        this.l = l;
    }

    @Override
    public final Object e(Object o, Object o1, Object o2, Object o3) {
        d_2 scope = (d_2) o;
        ((Integer) o1).getClass();
        d1.q_2 composer = (d1.q_2) o2;
        int changed = (Integer) o3;
        // If bits 1 and 2 are clear, the scope's change state is computed: 4 when
        // composer.L(scope) is true, otherwise 2.
        if ((changed & 6) == 0) {
            changed |= composer.L(scope) ? 4 : 2;
        }
        // The second argument is false only when changed & 0x83 equals 130, for example changed
        // 0x82. Otherwise the content runs if C allows it; when it doesn't, composer.w() is
        // called.
        if (composer.C(changed & 1, (changed & 0x83) != 130)) {
            // Only bits 1 to 3 (mask 0xe) are passed on to l.a.
            Integer flags = changed & 0xe;
            l.a(scope, composer, flags);
        } else {
            composer.w();
        }
        return kotlin.Unit.INSTANCE;
    }
}
