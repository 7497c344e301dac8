/*
 * Returns w4_2.j applied to Boolean.FALSE, building a new result on each invoke.
 */
package app.tv.movies;

import d1.w4_2;
import kotlin.jvm.functions.Function0;

public final class FalseFactory implements a_2 {
    @Override
    public final Object invoke() {
        return w4_2.j(Boolean.FALSE);
    }
}
