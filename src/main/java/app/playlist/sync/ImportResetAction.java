/*
 * Resets three Compose states in one call: stateA is cleared to null, stateB is set to true, and
 * the integer held in stateC is increased by one.
 */
package app.playlist.sync;

import androidx.compose.runtime.MutableState;

public final class ImportResetAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;
    public final androidx.compose.runtime.MutableState stateC;

    public ImportResetAction(androidx.compose.runtime.MutableState stateA, androidx.compose.runtime.MutableState stateB, androidx.compose.runtime.MutableState stateC) {
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final kotlin.Unit invoke() {
        stateA.setValue(null);
        Boolean value = Boolean.TRUE;
        stateB.setValue(value);
        androidx.compose.runtime.MutableState stateC = this.stateC;
        // Reads and then writes stateC, so the counter rises by exactly one per call, for example
        // 4 becomes 5; the stored value must be a Number or the cast fails.
        stateC.setValue(((Number) stateC.getValue()).intValue() + 1);
        return kotlin.Unit.INSTANCE;
    }
}
