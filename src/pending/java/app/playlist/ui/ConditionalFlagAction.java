/*
 * Action that branches on a boolean fixed at construction. True sets the flag state to true, and
 * false runs the fallback a_2 action. Exactly one of the two happens per call.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConditionalFlagAction implements a_2 {
    public final boolean condition;
    public final a_2 fallbackAction;
    public final androidx.compose.runtime.MutableState flagState;

    public ConditionalFlagAction(final boolean condition, final a_2 fallback, final androidx.compose.runtime.MutableState flagStateSetter) {
        this.condition = condition;
        this.fallbackAction = fallback;
        this.flagState = flagStateSetter;
    }

    @Override
    public final Object invoke() {
        // Because condition is final, every call of one instance takes the same branch.
        if (condition) {
            final Boolean value = Boolean.TRUE;
            this.flagState.setValue(value);
        } else {
            fallbackAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
