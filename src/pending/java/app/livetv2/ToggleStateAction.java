package app.livetv2;

public final class ToggleStateAction implements ee.a_2 {
    public final int mode;
    public final ee.a_2 action;
    public final d1.e2_2 flag;
    public ToggleStateAction(ee.a_2 action, d1.e2_2 flag, int mode) {
        this.mode = mode;
        this.action = action;
        this.flag = flag;
    }
    @Override
    public final Object invoke() {
        // Mode 0 flips the flag and runs action only when the flag becomes true. Any other mode
        // forces the flag to true and always runs action.
        switch (this.mode) {
            case 0:
                this.flag.setValue(Boolean.valueOf(!((Boolean)this.flag.getValue()).booleanValue()));
                if (((Boolean)this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return rd.s_2.a;
            default:
                this.flag.setValue(Boolean.TRUE);
                this.action.invoke();
                return rd.s_2.a;
        }
    }
}
