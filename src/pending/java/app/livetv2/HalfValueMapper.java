/*
 * Halves an Integer with truncating division: 7 maps to 3 and -7 to -3.
 */
package app.livetv2;

import kotlin.jvm.functions.Function1;

public final class HalfValueMapper implements l_2 {
    public HalfValueMapper() {
    }

    @Override
    public final Object invoke(Object value) {
        return Integer.valueOf(((Integer) value).intValue() / 2);
    }
}
