package app.series.ui;

/**
 * Mode 0 flips the receiver's Boolean state, and other modes run the receiver. A receiver of the
 * wrong type throws ClassCastException.
 */
public final class ToggleOrRunAction implements ee.a_2 {
    public final Object $receiver;
    public final int $mode;
    public ToggleOrRunAction(Object receiver, int mode) {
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
