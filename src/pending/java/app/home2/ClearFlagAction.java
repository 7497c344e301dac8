package app.home2;

import d1.e2_2;

import app.livetv2.LiveTvPlayerTvScreenKt;

public final class ClearFlagAction implements ee.a_2 {

    public ClearFlagAction(e2_2 mutableState, int i) {
        this.kind = i;
        this.target = mutableState;
    }
    @Override
    public final Object invoke() {
        // kind 0 writes false directly; any other value goes through setInfoOpen with false.
        switch (this.kind) {
            case 0:
                this.target.setValue(Boolean.FALSE);
                return rd.s_2.a;
            default:
                LiveTvPlayerTvScreenKt.setInfoOpen(this.target, false);
                return rd.s_2.a;
        }
    }

    private final e2_2 target;

    private final int kind;
}
