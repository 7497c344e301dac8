/*
 * Resets three shared Compose states in one call: invoke sets visibleState to false, nulls
 * selectionState and pendingState, and returns Unit.
 */
package app.livetv2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PlayerResetAction implements a_2 {
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableState pendingState;

    public PlayerResetAction(androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState pendingState) {
        this.visibleState = visibleState;
        this.selectionState = selectionState;
        this.pendingState = pendingState;
    }

    /**
     * Resets all three states at once, so no later read finds a selection or pending value left
     * over.
     */
    @Override
    public final Object invoke() {
        // Each state is written a fixed value whatever it held before, so visibleState must accept
        // a Boolean and the other two must accept null.
        visibleState.setValue(Boolean.FALSE);
        selectionState.setValue(null);
        pendingState.setValue(null);
        return Unit.INSTANCE;
    }
}
