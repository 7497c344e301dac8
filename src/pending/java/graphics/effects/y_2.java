/*
 * One-argument callback chosen by l. Kind 0 takes a placement scope and returns Unit.INSTANCE
 * without acting on it. Other kinds return the Long argument unchanged.
 */
package graphics.effects;

import p2.q1_2;

public final class y_2 implements kotlin.jvm.functions.Function1 {
    public final int l;

    public y_2(int i) {
        l = i;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.l) {
            case 0:
                {
                    q1_2.a_2 placementScope = (q1_2.a_2) o;
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Long value = (Long) o;
                    // Unboxing throws a NullPointerException on a null argument, so null is never
                    // returned.
                    value.longValue();
                    return value;
                }
        }
    }
}
