package app.livetv;

/**
 * Sets the held flag to false on every call, and repeated calls leave it false.
 */
public final class SetFalseAction implements ee.a_2 {

    public final d1.e2_2 state;

    public SetFalseAction(d1.e2_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Boolean.FALSE);
        return rd.s_2.a;
    }
}
