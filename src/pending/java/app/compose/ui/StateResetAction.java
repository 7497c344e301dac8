/*
 * Callback with no arguments over one MutableState. Id 0 reads the state as a Function0 and
 * returns the ItemProvider it produces. Any other id sets the state to null.
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class StateResetAction implements Function0 {
    public final int actionId;
    public final MutableState $this_state;

    public StateResetAction(MutableState mutableState, int actionId) {
        this.actionId = actionId;
        this.$this_state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // The state is read anew on every call, so a replaced provider factory takes
                // effect at once. A null value here throws NullPointerException.
                return (ItemProvider) ((Function0) this.$this_state.getValue()).invoke();
            default:
                this.$this_state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
