package app.series.ui;

public final class IntNegateOrDismissFunction implements kotlin.jvm.functions.Function1 {
    public final int $mode;
    public IntNegateOrDismissFunction(int mode) {
        this.$mode = mode;
    }
    @Override
    public Object invoke(Object obj) {
        // Mode 0 negates an Int; any other mode calls C1() on the argument.
        switch ($mode) {
            case 0:
                // For example, 5 gives -5. Integer.MIN_VALUE negates to itself through overflow.
                return Integer.valueOf(-((Number) obj).intValue());
            default:
                ((a2.c_2) obj).C1();
                return kotlin.Unit.INSTANCE;
        }
    }
}
