package app.livetv2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PlayerResetAction implements a_2 {
    public final e2_2 visibleState;
    public final e2_2 selectionState;
    public final e2_2 pendingState;

    public PlayerResetAction(e2_2 visibleState, e2_2 selectionState, e2_2 pendingState) {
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
        visibleState.setValue(Boolean.FALSE);
        selectionState.setValue(null);
        pendingState.setValue(null);
        return Unit.INSTANCE;
    }
}
