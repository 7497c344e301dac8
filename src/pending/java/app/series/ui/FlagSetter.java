package app.series.ui;

/**
 * Writes the given Boolean into the target as is, including null.
 */
public final class FlagSetter implements ee.l_2 {
    public final d1.e2_2 $target;

    public FlagSetter(d1.e2_2 target) {
        this.$target = target;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean it = (Boolean) value;
        this.$target.setValue(it);
        return rd.s_2.a;
    }
}
