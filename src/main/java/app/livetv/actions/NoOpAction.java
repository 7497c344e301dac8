/*
 * Callback with no arguments that does nothing and always returns Unit.INSTANCE.
 */
package app.livetv.actions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
