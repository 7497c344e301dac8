/*
 * Returns a new m0_2 built with 0 and 0 on each call.
 */
package graphics.effects;

public final class p0_2 implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return new m0_2(0, 0);
    }
}
