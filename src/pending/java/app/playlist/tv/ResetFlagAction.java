package app.playlist.tv;

/**
 * Always writes false, whatever the current value.
 */
public final class ResetFlagAction implements ee.a_2 {
    public final d1.e2_2 state;

    public ResetFlagAction(d1.e2_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Boolean.FALSE);
        return rd.s_2.a;
    }
}
