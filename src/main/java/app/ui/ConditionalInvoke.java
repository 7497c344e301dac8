/*
 * Callback that forwards to the wrapped action only when the captured flag is false; when the flag
 * is true, invoke does nothing but return Unit.
 */
package app.ui;

import kotlin.Unit;

public final class ConditionalInvoke implements kotlin.jvm.functions.Function0 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 action;

    public ConditionalInvoke(kotlin.jvm.functions.Function0 action, boolean enabled) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        if (!this.enabled) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
