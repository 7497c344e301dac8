/*
 * Supplies an initial GridState built with both values set to zero.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

public final class SeriesSeasonContent implements Function0 {
    @Override
    public final Object invoke() {
        return new GridState(0, 0);
    }
}
