/*
 * Builds an m0_2 from the first two entries of a list of Numbers, in order; a shorter list throws.
 */
package graphics.effects;

import java.util.List;

public final class j0_2 implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object o) {
        List list = (List) o;
        return new m0_2(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
    }
}
