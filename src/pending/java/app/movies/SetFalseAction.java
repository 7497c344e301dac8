/*
 * Writes false into the held state on each call and returns Unit; the same body as
 * ClearFlagAction.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SetFalseAction implements a_2 {
    public final androidx.compose.runtime.MutableState tip;

    public SetFalseAction(androidx.compose.runtime.MutableState mutableState) {
        this.tip = mutableState;
    }

    @Override
    public final Object invoke() {
        this.tip.setValue(false);
        return Unit.INSTANCE;
    }
}
