package app.livetv;

/**
 * With kind 0, runs the callback for large values; any other kind copies a boolean into the state.
 */
public final class ThresholdOrAssignAction implements ee.l_2 {

    public final int kind;
    public final Object target;

    public ThresholdOrAssignAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ee.a_2 callback = (ee.a_2) target;
                // Fires the callback only once the value passes 25.
                if (((Float) obj).floatValue() > 25.0f) {
                    callback.invoke();
                }
                return rd.s_2.a;
            default:
                d1.e2_2 state = (d1.e2_2) target;
                boolean value = ((Boolean) obj).booleanValue();
                state.setValue(Boolean.valueOf(value));
                return rd.s_2.a;
        }
    }
}
