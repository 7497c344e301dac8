/*
 * Resets flag to false on every call and returns Unit; the state's previous value is neither read
 * nor checked.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ClearFlagAction3 implements Function0 {
    public final MutableState flag;

    public ClearFlagAction3(MutableState mutableState) {
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        this.flag.setValue(false);
        return Unit.INSTANCE;
    }
}
