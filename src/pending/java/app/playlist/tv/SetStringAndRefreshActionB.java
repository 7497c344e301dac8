package app.playlist.tv;

/**
 * The state is written before w1.e0_2.a runs, so that call sees the new value.
 */
public final class SetStringAndRefreshActionB implements ee.a_2 {
    public final String value;
    public final w1.e0_2 controller;
    public final d1.e2_2 state;

    public SetStringAndRefreshActionB(String value, w1.e0_2 controller, d1.e2_2 state) {
        this.value = value;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.value);
        w1.e0_2.a(this.controller);
        return rd.s_2.a;
    }
}
