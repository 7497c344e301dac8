/*
 * A one-argument callback: type 0 returns the negated Integer, and any other type unboxes a Long
 * and returns Unit.
 */
package app.movies;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NegateIntFunction implements l_2 {
    public final int type;

    public NegateIntFunction(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // For example 5 gives -5, while Integer.MIN_VALUE overflows back to itself.
                return Integer.valueOf(-((Integer) obj).intValue());
            default:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
        }
    }
}
