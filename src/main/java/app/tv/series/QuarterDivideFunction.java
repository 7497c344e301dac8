/*
 * Divides an Integer by 4 with Java integer division, which truncates toward zero: 7 gives 1, and
 * -7 gives -1.
 */
package app.tv.series;

import kotlin.jvm.functions.Function1;

public final class QuarterDivideFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        return intValue / 4;
    }
}
