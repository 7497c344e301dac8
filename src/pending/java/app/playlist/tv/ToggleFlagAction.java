package app.playlist.tv;

/**
 * While enabled it flips the flag. While disabled it runs the fallback and leaves the flag as it
 * was.
 */
public final class ToggleFlagAction implements ee.a_2 {
    public final ee.a_2 fallback;
    public final d1.e2_2 flagState;
    public final d1.e2_2 enabledState;

    public ToggleFlagAction(d1.e2_2 flagState, d1.e2_2 enabledState, ee.a_2 fallback) {
        this.fallback = fallback;
        this.flagState = flagState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        d1.e2_2 flagState = this.flagState;
        boolean flag = (Boolean) flagState.getValue();
        d1.e2_2 enabledState = this.enabledState;
        // enabledState is read again on the next branch. A null in either state throws
        // NullPointerException on unboxing.
        if (flag && (Boolean) enabledState.getValue()) {
            flagState.setValue(Boolean.FALSE);
        } else if ((Boolean) enabledState.getValue()) {
            flagState.setValue(Boolean.TRUE);
        } else {
            this.fallback.invoke();
        }
        return rd.s_2.a;
    }
}
