package app.series.ui;

/**
 * Mode 0 clears the receiver's Boolean state, mode 1 flips it, and other modes run the receiver as
 * an action.
 */
public final class FlagActionSwitch implements ee.a_2 {
    public final Object $receiver;
    public final int $mode;
    public FlagActionSwitch(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }
    @Override
    public Object invoke() {
        switch ($mode) {
            case 0:
                ((d1.e2_2) $receiver).setValue(false);
                return rd.s_2.a;
            case 1:
                ((d1.e2_2) $receiver).setValue(!((Boolean) ((d1.e2_2) $receiver).getValue()).booleanValue());
                return rd.s_2.a;
            default:
                ((ee.a_2) $receiver).invoke();
                return rd.s_2.a;
        }
    }
}
