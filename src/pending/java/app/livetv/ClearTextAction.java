package app.livetv;

/**
 * Empties the text first, then sets the active flag to true.
 */
public final class ClearTextAction implements ee.a_2 {

    public final d1.e2_2 textState;
    public final d1.e2_2 activeState;

    public ClearTextAction(d1.e2_2 textState, d1.e2_2 activeState) {
        this.textState = textState;
        this.activeState = activeState;
    }

    @Override
    public final Object invoke() {
        this.textState.setValue("");
        this.activeState.setValue(Boolean.TRUE);
        return rd.s_2.a;
    }
}
