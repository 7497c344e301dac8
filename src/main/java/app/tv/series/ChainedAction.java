/*
 * Runs first and then second as one no-argument action, returning Unit; if first throws, second is
 * skipped and the exception propagates.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ChainedAction implements Function0 {
    public final Function0 first;
    public final Function0 second;

    public ChainedAction(Function0 function0, Function0 function02) {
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
