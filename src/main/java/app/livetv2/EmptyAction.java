package app.livetv2;

public final class EmptyAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        // Does nothing and returns kotlin.Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}
