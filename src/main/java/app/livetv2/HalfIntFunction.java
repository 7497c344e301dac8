/*
 * Halves an Integer argument with truncating division: 7 gives 3, and -7 gives -3.
 */
package app.livetv2;

public final class HalfIntFunction implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        int $force = ((Integer)obj).intValue() / 2;
        Integer half = $force;
        return half;
    }
}
