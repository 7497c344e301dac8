/*
 * Maps an Integer to its negation, so 5 becomes -5; negating Integer.MIN_VALUE yields itself.
 */
package app.livetv2;

public final class IntSignFlip implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        int $force = ((Integer)obj).intValue();
        Integer negated = -$force;
        return negated;
    }
}
