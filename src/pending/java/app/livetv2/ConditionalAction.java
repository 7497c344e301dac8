package app.livetv2;

public final class ConditionalAction implements ee.a_2 {
    public final int mode;
    public final ee.a_2 action;
    public ConditionalAction(int mode, ee.a_2 action) {
        this.mode = mode;
        this.action = action;
    }
    @Override
    public final Object invoke() {
        // Mode 0 invokes action without a null check and throws NullPointerException if action is
        // null. Any other mode skips a null action.
        switch (this.mode) {
            case 0:
                this.action.invoke();
                return rd.s_2.a;
            default:
                if (this.action != null) {
                    this.action.invoke();
                }
                return rd.s_2.a;
        }
    }
}
