/*
 * Returns the negated Integer argument; Integer.MIN_VALUE overflows and comes back unchanged.
 */
package app.livetv2;

public final class IntNegator implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        int $force = ((Integer)obj).intValue();
        Integer negated = -$force;
        return negated;
    }
}
