package app.home2;

import androidx.compose.runtime.MutableState;

public final class ResetFlagOnlyAction implements kotlin.jvm.functions.Function0 {

    public ResetFlagOnlyAction(e2_2 mutableState) {
        this.flag = mutableState;
    }
    @Override
    public final Object invoke() {
        // Always writes false, whatever the flag currently holds.
        this.flag.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    private final e2_2 flag;
}
