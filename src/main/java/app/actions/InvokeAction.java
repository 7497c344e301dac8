/*
 * Wraps another no-argument function so that calling this one runs it, discards its result and
 * returns Unit.
 */
package app.actions;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class InvokeAction implements Function0 {
    public final Function0 action;

    public InvokeAction(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
