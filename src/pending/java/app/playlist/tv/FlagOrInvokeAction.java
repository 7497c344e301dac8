package app.playlist.tv;

/**
 * Exactly one effect per call: either the state becomes true or the action runs.
 */
public final class FlagOrInvokeAction implements ee.a_2 {
    public final boolean enabled;
    public final ee.a_2 action;
    public final d1.e2_2 state;

    public FlagOrInvokeAction(boolean enabled, ee.a_2 action, d1.e2_2 state) {
        this.enabled = enabled;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            Boolean flag = Boolean.TRUE;
            this.state.setValue(flag);
        } else {
            this.action.invoke();
        }
        return rd.s_2.a;
    }
}
