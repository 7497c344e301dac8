package app.playlist.ui;

public final class SeriesPlayerCloseAction implements ee.a_2 {
    public final int kind;
    public final Object target;

    public SeriesPlayerCloseAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a state holder. Any other kind expects a SeriesPlayerActivity, otherwise
        // the cast throws.
        switch (kind) {
            case 0:
                ((d1.e2_2) target).setValue(Boolean.FALSE);
                return rd.s_2.a;
            default:
                ((com.selnetia.smartifyiptvplayer.presentation.series.SeriesPlayerActivity) target).finish();
                return rd.s_2.a;
        }
    }
}
