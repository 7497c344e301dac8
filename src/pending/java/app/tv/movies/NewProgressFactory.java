/*
 * Constructs and returns a fresh d1.r2_2 with -1 on each call.
 */
package app.tv.movies;

import kotlin.jvm.functions.Function0;

public final class NewProgressFactory implements Function0 {
    @Override // functions.Function0
    public final Object invoke() {
        return new d1.r2_2(-1);
    }
}
