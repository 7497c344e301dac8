/*
 * Resets a shared MutableState in one of two ways chosen by kind: kind 0 writes null, and every
 * other kind writes false.
 */
package app.livetv2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FlagResetAction implements a_2 {
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public FlagResetAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                state.setValue(null);
                return Unit.INSTANCE;
            // Any nonzero kind takes this branch, not only 1.
            default:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
