package app.livetv;

import app.account.TvHomeScreenKt;

/**
 * With kind 0, sets the flag to false; any other kind calls TvHomeScreenKt.setShown with true on
 * the same state.
 */
public final class DialogDismissAction implements ee.a_2 {

    public final d1.e2_2 state;
    public final int kind;

    public DialogDismissAction(d1.e2_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        d1.e2_2 state = this.state;
        switch (kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                return rd.s_2.a;
            default:
                TvHomeScreenKt.setShown(state, true);
                return rd.s_2.a;
        }
    }
}
