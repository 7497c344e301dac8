package app.livetv2;

public final class EmptyAction implements ee.a_2 {
    @Override
    public final Object invoke() {
        // Does nothing and returns rd.s_2.a.
        return rd.s_2.a;
    }
}
