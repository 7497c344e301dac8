package app.livetv2;

public final class ResetFlagsAction implements ee.a_2 {
    public final d1.e2_2 flagA;
    public final d1.e2_2 flagB;
    public ResetFlagsAction(d1.e2_2 flagA, d1.e2_2 flagB) {
        this.flagA = flagA;
        this.flagB = flagB;
    }
    @Override
    public final Object invoke() {
        // flagA is set to true first, then flagB is set to false.
        TvLiveTvScreenKt.setListShown(this.flagA, true);
        TvLiveTvScreenKt.setPreviewShown(this.flagB, false);
        return rd.s_2.a;
    }
}
