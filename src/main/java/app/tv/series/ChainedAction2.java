/*
 * Joins two no-argument actions into one that invokes first, then second, and returns Unit; an
 * exception from first stops second from running.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ChainedAction2 implements Function0 {
    public final Function0 first;
    public final Function0 second;

    public ChainedAction2(Function0 first, Function0 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
