package app.tv.movies;

import d1.w4_2;
import ee.a_2;

/**
 * Returns w4_2.j applied to FALSE, built anew on every invoke.
 */
public final class FalseFactory implements a_2 {
    @Override
    public final Object invoke() {
        return w4_2.j(Boolean.FALSE);
    }
}
