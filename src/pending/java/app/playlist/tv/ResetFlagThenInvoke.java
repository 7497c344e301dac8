package app.playlist.tv;

/**
 * The flag is cleared first, so the action sees false, and it stays false if the action throws.
 */
public final class ResetFlagThenInvoke implements ee.a_2 {
    public final ee.a_2 action;
    public final d1.e2_2 flagState;

    public ResetFlagThenInvoke(ee.a_2 action, d1.e2_2 flagState) {
        this.action = action;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        this.flagState.setValue(Boolean.FALSE);
        this.action.invoke();
        return rd.s_2.a;
    }
}
