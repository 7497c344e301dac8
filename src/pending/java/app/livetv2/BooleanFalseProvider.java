/*
 * Each invoke calls d1.w4_2.j with Boolean.FALSE and returns what it gives.
 */
package app.livetv2;

public final class BooleanFalseProvider implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        Object state = d1.w4_2.j(Boolean.FALSE);
        return state;
    }
}
