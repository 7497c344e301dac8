package app.playlist.tv;

/**
 * Overwrites the state with the captured string each time it runs.
 */
public final class SetStringAction implements ee.a_2 {
    public final String value;
    public final d1.e2_2 state;

    public SetStringAction(String value, d1.e2_2 state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        String value = this.value;
        this.state.setValue(value);
        return rd.s_2.a;
    }
}
