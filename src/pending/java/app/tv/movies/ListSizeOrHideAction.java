package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import java.util.List;
import kotlin.Unit;

/**
 * Mode 0 sets the androidx.compose.runtime.MutableState target to FALSE; any other mode returns the size of a List target, so the
 * target type must match the mode.
 */
public final class ListSizeOrHideAction implements a_2 {
    public final int mode;
    public final Object target;

    public ListSizeOrHideAction(Object target, int mode) {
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
                return Integer.valueOf(((List) this.target).size());
        }
    }
}
