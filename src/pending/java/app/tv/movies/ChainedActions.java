/*
 * Combines two actions into one that calls first and then second and returns Unit.
 */
package app.tv.movies;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ChainedActions implements a_2 {
    public final a_2 first;
    public final a_2 second;

    public ChainedActions(a_2 first, a_2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // The return values of both calls are dropped; if first throws, second does not run.
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
