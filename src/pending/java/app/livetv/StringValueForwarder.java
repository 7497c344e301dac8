package app.livetv;

/**
 * Reads the text when invoked, not when built, and passes it to onValue, even if it is null.
 */
public final class StringValueForwarder implements ee.a_2 {

    public final ee.l_2 onValue;
    public final d1.e2_2 textState;

    public StringValueForwarder(d1.e2_2 textState, ee.l_2 onValue) {
        this.onValue = onValue;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        String str = (String) this.textState.getValue();
        this.onValue.invoke(str);
        return rd.s_2.a;
    }
}
