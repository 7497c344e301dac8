/*
 * Invokes first and then second each time it runs, returning Unit; the order is fixed, and if
 * first throws, second never runs.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ChainedAction3 implements Function0 {
    public final Function0 first;
    public final Function0 second;

    public ChainedAction3(Function0 function0, Function0 function02) {
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object invoke() {
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
