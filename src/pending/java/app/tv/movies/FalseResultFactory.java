/*
 * Calls w4_2.j with Boolean.FALSE on each invocation and returns whatever it gives.
 */
package app.tv.movies;

import d1.w4_2;
import kotlin.jvm.functions.Function0;

public final class FalseResultFactory implements Function0 {
    @Override // functions.Function0
    public final Object invoke() {
        return w4_2.j(Boolean.FALSE);
    }
}
