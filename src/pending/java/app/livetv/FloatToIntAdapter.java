package app.livetv;

public final class FloatToIntAdapter implements ee.l_2 {

    public final ee.l_2 delegate;

    public FloatToIntAdapter(ee.l_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast truncates toward zero: 3.9f becomes 3 and -0.5f becomes 0.
        this.delegate.invoke(Integer.valueOf((int) ((Float) obj).floatValue()));
        return rd.s_2.a;
    }
}
