/*
 * Calls D, then M with the key, then g on the given composer, and returns what g gives back,
 * always in that order.
 */
package app.livetv;

public final class StateRunner {
    public static Object readGroupValue(int key, d1.q_2 composer) {
        composer.D();
        composer.M(key);
        return composer.g();
    }
}
