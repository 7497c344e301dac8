/*
 * Adapts MovieListScreenKt.SortOption to a two-argument callback. The first argument is cast to
 * q_2 and passed on with the stored string, the flag, the a_2 and l3_2.h(1). The second argument
 * is unboxed and ignored.
 */
package app.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PlayStreamCallback implements p_2 {
    public final boolean tip;
    public final String type;
    public final a_2 value;

    public PlayStreamCallback(String str, boolean z, a_2 function0, int i) {
        this.type = str;
        this.tip = z;
        this.value = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Integer) obj2).intValue();
        int h = l3_2.h(1);
        MovieListScreenKt.SortOption(this.type, this.tip, this.value, composer, h);
        return Unit.INSTANCE;
    }
}
