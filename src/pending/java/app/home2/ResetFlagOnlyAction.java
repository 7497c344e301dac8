package app.home2;

import d1.e2_2;

public final class ResetFlagOnlyAction implements ee.a_2 {

    public ResetFlagOnlyAction(e2_2 mutableState) {
        this.flag = mutableState;
    }
    @Override
    public final Object invoke() {
        // Always writes false, whatever the flag currently holds.
        this.flag.setValue(Boolean.FALSE);
        return rd.s_2.a;
    }

    private final e2_2 flag;
}
