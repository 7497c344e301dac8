package app.livetv2;

public final class ToggleFlagAction implements ee.a_2 {
    public final ee.a_2 onAction;
    public final d1.e2_2 flag;
    public ToggleFlagAction(ee.a_2 onAction, d1.e2_2 flag) {
        this.onAction = onAction;
        this.flag = flag;
    }
    @Override
    public final Object invoke() {
        // onAction runs first, then setInfoShown receives the flag with true.
        this.onAction.invoke();
        TvLiveTvScreenKt.setInfoShown(this.flag, true);
        return rd.s_2.a;
    }
}
