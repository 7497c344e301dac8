package app.tv.movies;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Does nothing and returns Unit.INSTANCE, for places that need an action but have none to run.
 */
public final class NoOpAction implements a_2 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
