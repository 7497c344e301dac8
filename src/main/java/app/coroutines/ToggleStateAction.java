/*
 * Acts on one Boolean Compose state, chosen by the integer. Mode 0 sets it to false, and any other
 * mode flips its current value.
 */
package app.coroutines;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ToggleStateAction(MutableState state2, int i) {
        this.kind = i;
        this.state = state2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                MutableState state2 = this.state;
                // The state must hold a non-null Boolean here, because it is unboxed before it is
                // negated.
                state2.setValue(Boolean.valueOf(!((Boolean) state2.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
