/*
 * Divides the received Integer by four with integer division, so 10 gives 2 and -5 gives -1.
 */
package app.tv.movies;

import kotlin.jvm.functions.Function1;

public final class QuarterDivideAction implements Function1 {
    @Override // functions.Function1
    public final Object invoke(Object obj) {
        return Integer.valueOf(((Integer) obj).intValue() / 4);
    }
}
