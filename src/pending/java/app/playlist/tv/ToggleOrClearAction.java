package app.playlist.tv;

/**
 * Mode 0 clears the state to null. Any other mode negates the boolean it currently holds.
 */
public final class ToggleOrClearAction implements ee.a_2 {
    public final int mode;
    public final d1.e2_2 state;

    public ToggleOrClearAction(d1.e2_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.state.setValue(null);
                break;
            }
            default: {
                d1.e2_2 state = this.state;
                // A null state value throws NullPointerException here, for example after a mode 0
                // call.
                state.setValue(!(Boolean) state.getValue());
                break;
            }
        }
        return rd.s_2.a;
    }
}
