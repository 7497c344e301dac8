package app.livetv2;

public final class FlipFlagAction implements ee.a_2 {
    public final ee.a_2 onToggle;
    public final d1.e2_2 flag;
    public FlipFlagAction(ee.a_2 onToggle, d1.e2_2 flag) {
        this.onToggle = onToggle;
        this.flag = flag;
    }
    @Override
    public final Object invoke() {
        // The flag is flipped before it is tested, so onToggle runs only on a change from false to
        // true. A null flag value throws NullPointerException.
        this.flag.setValue(Boolean.valueOf(!((Boolean)this.flag.getValue()).booleanValue()));
        if (((Boolean)this.flag.getValue()).booleanValue()) {
            this.onToggle.invoke();
        }
        return rd.s_2.a;
    }
}
