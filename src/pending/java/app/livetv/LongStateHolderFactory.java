/*
 * Creates a d1.s2_2 from a long, passes it to the composer's E method, and returns that same
 * instance.
 */
package app.livetv;

public final class LongStateHolderFactory {
    public static d1.s2_2 newLongState(long value, d1.w_2 composer) {
        d1.s2_2 longState = new d1.s2_2(value);
        composer.E(longState);
        return longState;
    }
}
