/*
 * Wraps a MutableState and a branch code as a no-argument callback; each invoke writes a fixed
 * value into the state, chosen by the branch, and returns Unit. The state and branch are fixed at
 * construction, so repeated calls write the same value again.
 */
package actions;

import accounts.LoginStage;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class SetStateAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableState state;
    /**
     * Selects the value written; only 0 is treated specially.
     */
    public final int branch;

    public SetStateAction(androidx.compose.runtime.MutableState mutableState, int type) {
        this.branch = type;
        this.state = mutableState;
    }

    @Override
    public final kotlin.Unit invoke() {
        androidx.compose.runtime.MutableState mutableState = this.state;
        // Branch 0 stores Boolean.TRUE and any other branch stores LoginStage.LOGIN, so the state must
        // accept both types.
        switch (this.branch) {
            case 0:
                mutableState.setValue(Boolean.TRUE);
                break;
            default:
                mutableState.setValue(LoginStage.LOGIN);
                break;
        }
        return Unit.INSTANCE;
    }
}
