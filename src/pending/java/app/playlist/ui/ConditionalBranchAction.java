/*
 * Action that reads a Boolean Compose state at call time. When that state is true, a second state
 * is set to true; otherwise the fallback a_2 action runs instead.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConditionalBranchAction implements a_2 {
    public final a_2 fallbackAction;
    public final androidx.compose.runtime.MutableState conditionState;
    public final androidx.compose.runtime.MutableState flagState;

    /**
     * The constructor takes the condition state first and the flag state second, with the fallback
     * last, which differs from the field order.
     */
    public ConditionalBranchAction(final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2, final a_2 function0) {
        this.fallbackAction = function0;
        this.conditionState = state;
        this.flagState = state2;
    }

    @Override
    public final Object invoke() {
        // A null value in conditionState throws NullPointerException on unboxing.
        if ((Boolean) conditionState.getValue()) {
            flagState.setValue(Boolean.TRUE);
        } else {
            fallbackAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
