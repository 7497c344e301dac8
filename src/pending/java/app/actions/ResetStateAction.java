/*
 * Resets one Compose state, chosen by the integer. Mode 0 clears it to null, and any other mode
 * sets it to false. Each call returns Unit.
 */
package app.actions;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class ResetStateAction implements functions.Function0 {
    public final int kind;
    public final MutableState coroutine;

    public ResetStateAction(MutableState coroutine, int i) {
        this.kind = i;
        this.coroutine = coroutine;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Any state used with mode 0 must accept null as a value.
                this.coroutine.setValue(null);
                return Unit.INSTANCE;
            default:
                this.coroutine.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
