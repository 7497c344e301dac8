package app.series.ui;

/**
 * Sets the target flag to false on every call, whatever its current value.
 */
public final class ClearFlagAction implements ee.a_2 {
    public final d1.e2_2 $target;

    public ClearFlagAction(d1.e2_2 target) {
        this.$target = target;
    }

    @Override
    public final Object invoke() {
        this.$target.setValue(Boolean.FALSE);
        return rd.s_2.a;
    }
}
