package app.ui;

import rd.s_2;

public final class OptionalAction implements ee.a_2 {
    public final int branch;
    public final ee.a_2 action;

    public OptionalAction(int type, ee.a_2 action) {
        this.branch = type;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Branch 0 skips a null action. Any other branch calls it directly and throws
        // NullPointerException when it is null.
        switch (this.branch) {
            case 0:
                ee.a_2 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return s_2.a;
            default:
                this.action.invoke();
                return s_2.a;
        }
    }
}
