package app.playlist.tv;

/**
 * Only ever raises the state. When disabled it leaves the state untouched.
 */
public final class SetTrueIfFlag implements ee.a_2 {
    public final boolean enabled;
    public final d1.e2_2 state;

    public SetTrueIfFlag(d1.e2_2 state, boolean enabled) {
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            Boolean flag = Boolean.TRUE;
            this.state.setValue(flag);
        }
        return rd.s_2.a;
    }
}
