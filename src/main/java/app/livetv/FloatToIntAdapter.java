/*
 * Converts a Float argument to an Int and forwards it to a delegate.
 */
package app.livetv;

public final class FloatToIntAdapter implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function1 delegate;

    public FloatToIntAdapter(kotlin.jvm.functions.Function1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast truncates toward zero, so 7.9 becomes 7 and -0.5 becomes 0.
        this.delegate.invoke(Integer.valueOf((int) ((Float) obj).floatValue()));
        return kotlin.Unit.INSTANCE;
    }
}
