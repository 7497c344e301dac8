/*
 * Yields d1.w4_2.j applied to Boolean.FALSE, called afresh per invocation.
 */
package app.livetv2;

public final class BooleanFalseSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        Object state = d1.w4_2.j(Boolean.FALSE);
        return state;
    }
}
