package app.playlist.ui;

/**
 * Runs one of two paths depending on the enabled and active flags it was built with.
 */
public final class ConditionalAction implements ee.a_2 {
    public final boolean enabled;
    public final boolean active;
    public final ee.a_2 fallback;
    public final d1.e2_2 flagState;

    public ConditionalAction(boolean enabled, boolean active, ee.a_2 fallback, d1.e2_2 flagState) {
        this.enabled = enabled;
        this.active = active;
        this.fallback = fallback;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        boolean enabled = this.enabled;
        // When enabled but not active, nothing happens and only the unit value is returned.
        if (enabled && active) {
            Boolean value = Boolean.TRUE;
            this.flagState.setValue(value);
        } else if (!enabled) {
            // The fallback runs only when disabled, whatever active is.
            fallback.invoke();
        }
        return rd.s_2.a;
    }
}
