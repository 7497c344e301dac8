/*
 * Supplies one of two values, chosen by l. Kind 0 returns i() from the j() result of an m0_2. Any
 * other kind copies the packed long of an x1.b_2 held in an h5_2 state into a new x1.b_2.
 */
package graphics.effects;

import d1.h5_2;

public final class f_2 implements kotlin.jvm.functions.Function0 {
    public final int l;
    public final Object m;

    public f_2(Object o, int i) {
        l = i;
        m = o;
    }

    @Override
    public final Object invoke() {
        switch (l) {
            case 0:
                return ((m0_2) m).j().i();
            default:
                {
                    // Wraps the packed long from the state in a new x1.b_2.
                    long packed = ((x1.b_2) ((h5_2) m).getValue()).a;
                    return new x1.b_2(packed);
                }
        }
    }
}
