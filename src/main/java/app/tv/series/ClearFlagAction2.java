/*
 * Writes false into flag whenever invoked and returns Unit; the write happens even when flag
 * already holds false.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ClearFlagAction2 implements Function0 {
    public final MutableState flag;

    public ClearFlagAction2(MutableState mutableState) {
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        this.flag.setValue(false);
        return Unit.INSTANCE;
    }
}
