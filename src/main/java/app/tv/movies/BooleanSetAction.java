/*
 * Callback that stores each Boolean it receives in the held MutableState.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BooleanSetAction implements Function1 {
    public final /* synthetic */ MutableState flagState;

    public BooleanSetAction(MutableState mutableState) {
        this.flagState = mutableState;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        Boolean value = (Boolean) obj;
        // Unboxing makes a null argument throw NullPointerException before the state is written.
        value.booleanValue();
        this.flagState.setValue(value);
        return Unit.INSTANCE;
    }
}
