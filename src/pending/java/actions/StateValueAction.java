/*
 * Zero-argument callback over one MutableState whose behaviour is fixed by the branch number given
 * at construction.
 */
package actions;

import androidx.compose.runtime.MutableState;

import p2.y_2;

import kotlin.Unit;

public final class StateValueAction implements kotlin.jvm.functions.Function0 {
    public final int branch;
    public final androidx.compose.runtime.MutableState state;

    /**
     * Any type other than 0 makes invoke read the state rather than write it.
     */
    public StateValueAction(androidx.compose.runtime.MutableState mutableState, int type) {
        this.branch = type;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableState = this.state;
        // Branch 0 stores false and returns Unit.INSTANCE. Any other branch returns the held y_2 instead
        // and throws when it is null.
        switch (this.branch) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                break;
            default:
                // The cast expects a non-zero branch to be used only on a state holding a y_2 or
                // null; any other value raises ClassCastException.
                y_2 value = (y_2) mutableState.getValue();
                if (value == null) {
                    // The message goes to a0.d_2.d before rd.d_2 is thrown.
                    a0.d_2.d("Required value was null.");
                    throw new rd.d_2();
                }
                return value;
        }
        return Unit.INSTANCE;
    }
}
