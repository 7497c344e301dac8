/*
 * Creates a new r2_2 from 0 on each invoke, so no two calls share an instance.
 */
package app.tv.movies;

import d1.r2_2;
import kotlin.jvm.functions.Function0;

public final class ZeroCounterFactory implements a_2 {
    @Override
    public final Object invoke() {
        return new r2_2(0);
    }
}
