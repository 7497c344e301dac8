package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import v0.r2_2;

/**
 * Mode 0 sets the androidx.compose.runtime.MutableState target to FALSE; other modes return the negation of the r2_2 target's C, so
 * the target type must match the mode.
 */
public final class FlagToggleAction implements a_2 {
    public final int mode;
    public final Object target;

    public FlagToggleAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                return Boolean.valueOf(!((r2_2) this.target).C);
        }
    }
}
