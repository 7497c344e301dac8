/*
 * Sets the held state to false on each call and returns Unit; it has the same body as
 * SetFalseAction.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClearFlagAction implements a_2 {
    public final androidx.compose.runtime.MutableState tip;

    public ClearFlagAction(androidx.compose.runtime.MutableState mutableState) {
        this.tip = mutableState;
    }

    @Override
    public final Object invoke() {
        this.tip.setValue(false);
        return Unit.INSTANCE;
    }
}
