package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Kind 0 needs an a_2 and invokes it. Any other kind needs an androidx.compose.runtime.MutableState holding a non-null Boolean and
 * flips it.
 */
public final class KindedToggleAction implements a_2 {
    public final int kind;
    public final Object target;

    public KindedToggleAction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((a_2) target).invoke();
                return Unit.INSTANCE;
            }
            default: {
                final androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) target;
                // Reads, then writes the negation, so two calls restore the original value.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
        }
    }
}
