package app.ui;

import rd.s_2;

public final class ConditionalInvoke implements ee.a_2 {
    public final boolean enabled;
    public final ee.a_2 action;

    public ConditionalInvoke(ee.a_2 action, boolean enabled) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // The action runs only when enabled is false; true makes invoke do nothing.
        if (!this.enabled) {
            this.action.invoke();
        }
        return s_2.a;
    }
}
