package app.livetv2;

public final class ResetStateAction implements ee.a_2 {
    public final d1.e2_2 flagA;
    public final d1.e2_2 valueA;
    public final d1.e2_2 valueB;
    public ResetStateAction(d1.e2_2 flagA, d1.e2_2 valueA, d1.e2_2 valueB) {
        this.flagA = flagA;
        this.valueA = valueA;
        this.valueB = valueB;
    }
    @Override
    public final Object invoke() {
        // setDialogShown receives false first, then both values are cleared to null, so anything
        // reading them must handle null.
        TvLiveTvScreenKt.setDialogShown(this.flagA, false);
        this.valueA.setValue((Object)null);
        this.valueB.setValue((Object)null);
        return rd.s_2.a;
    }
}
