/*
 * Sets the held MutableState to true on each invocation and returns Unit; the previous value is
 * not checked.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class SetFlagAction implements Function0 {
    public final MutableState flag;

    public SetFlagAction(MutableState mutableState) {
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        this.flag.setValue(true);
        return Unit.INSTANCE;
    }
}
