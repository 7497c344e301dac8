package app.tv.movies;

import kotlin.jvm.functions.Function0;
import rd.s_2;

/**
 * Does nothing and returns s_2.a, for places that need an action but have none to run.
 */
public final class NoOpAction implements a_2 {
    @Override
    public final Object invoke() {
        return s_2.a;
    }
}
