/*
 * Chosen by tip. Tip 0 sets the held state to false and returns Unit. Any other tip calls h(true)
 * on the H member of value and returns Boolean.TRUE, so callers of that mode get a Boolean rather
 * than Unit.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResetFlagAction implements a_2 {
    public final int tip;
    public final Object value;

    public ResetFlagAction(Object obj, int i) {
        this.tip = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.tip) {
            case 0:
                ((androidx.compose.runtime.MutableState) this.value).setValue(false);
                return Unit.INSTANCE;
            default:
                ((t0.n_2) this.value).H.h(true);
                return Boolean.TRUE;
        }
    }
}
