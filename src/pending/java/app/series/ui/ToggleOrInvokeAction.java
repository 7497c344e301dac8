package app.series.ui;

/**
 * Same as ToggleOrRunAction: mode 0 negates a Boolean state, and others invoke the receiver. A
 * null state value throws when unboxed.
 */
public final class ToggleOrInvokeAction implements ee.a_2 {
    public final Object $receiver;
    public final int $mode;
    public ToggleOrInvokeAction(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }
    @Override
    public Object invoke() {
        switch ($mode) {
            case 0:
                ((d1.e2_2) $receiver).setValue(!((Boolean) ((d1.e2_2) $receiver).getValue()).booleanValue());
                return rd.s_2.a;
            default:
                ((ee.a_2) $receiver).invoke();
                return rd.s_2.a;
        }
    }
}
