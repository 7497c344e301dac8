package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Kind 0 needs an androidx.compose.runtime.MutableState target and returns Unit.INSTANCE. Any other kind needs a t0.n_2 and returns
 * Boolean.TRUE.
 */
public final class FlagOrPlayerStopAction implements a_2 {
    public final int kind;
    public final Object target;

    public FlagOrPlayerStopAction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((t0.n_2) target).H.p();
                return Boolean.TRUE;
        }
    }
}
