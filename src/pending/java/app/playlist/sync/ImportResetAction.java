package app.playlist.sync;

import androidx.compose.runtime.MutableState;

public final class ImportResetAction implements kotlin.jvm.functions.Function0 {
    public final e2_2 stateA;
    public final e2_2 stateB;
    public final e2_2 stateC;

    public ImportResetAction(e2_2 stateA, e2_2 stateB, e2_2 stateC) {
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke() {
        stateA.setValue(null);
        Boolean value = Boolean.TRUE;
        stateB.setValue(value);
        e2_2 stateC = this.stateC;
        // stateC must hold a non-null Number. At Integer.MAX_VALUE the increment wraps to
        // Integer.MIN_VALUE.
        stateC.setValue(((Number) stateC.getValue()).intValue() + 1);
        return kotlin.Unit.INSTANCE;
    }
}
