package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * What target must be depends on kind: 0 and 1 take an androidx.compose.runtime.MutableState, any other kind an l_2. A mismatch
 * throws ClassCastException.
 */
public final class SwitchActionDispatcher implements a_2 {
    public final int kind;
    public final Object target;

    public SwitchActionDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Only kind 0 returns a computed value; the others return Unit.INSTANCE.
                return je.h_2.b(((Number) ((androidx.compose.runtime.MutableState) target).getValue()).floatValue(), 0.0F, 1.0F);
            case 1:
                ((androidx.compose.runtime.MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((l_2) target).invoke(null);
                return Unit.INSTANCE;
        }
    }
}
