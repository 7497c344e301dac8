package app.livetv;

/**
 * Flips the boolean state unless locked was true when this was built.
 */
public final class ToggleIfUnlockedAction implements ee.a_2 {

    public final boolean locked;

    public final d1.e2_2 state;

    public ToggleIfUnlockedAction(d1.e2_2 state, boolean locked) {
        this.locked = locked;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        if (!this.locked) {
            d1.e2_2 state = this.state;
            // The state must hold a non-null Boolean, or unboxing throws.
            state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        }
        return rd.s_2.a;
    }
}
