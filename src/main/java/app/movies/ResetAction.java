/*
 * Two no-argument actions behind a kind switch: kind 0 sets a boolean state to false and
 * increments an integer counter state, and any other kind calls two Function0 objects.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    public final int kind;
    public final Object $modifier;
    public final Object $a2$b2;

    /**
     * The two objects must have the types the kind expects, since invoke casts them without
     * checking.
     */
    public ResetAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.$modifier = first;
        this.$a2$b2 = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableState visible = (MutableState) this.$modifier;
                MutableIntState counter = (MutableIntState) this.$a2$b2;
                visible.setValue(Boolean.FALSE);
                counter.setIntValue(counter.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            default: {
                ((Function0) this.$modifier).invoke();
                ((Function0) this.$a2$b2).invoke();
                return Unit.INSTANCE;
            }
        }
    }

}
