/*
 * Adds a seed to a list's hash code, then multiplies; int overflow wraps silently.
 */
package app.hash;

import java.util.List;

public final class HashCombiner {
    public static int combineHash(int seed, int multiplier, List list) {
        return (list.hashCode() + seed) * multiplier;
    }
}
