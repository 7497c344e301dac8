/*
 * Returns the negation of a boxed Integer, boxed again; Integer.MIN_VALUE negates to itself.
 */
package app.movies;

import kotlin.jvm.functions.Function1;

public final class NegateIntAction implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return -((Integer) object).intValue();
    }
}
