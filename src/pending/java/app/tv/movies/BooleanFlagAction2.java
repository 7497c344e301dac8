/*
 * Composable wrapper that calls MoviesTvScreenKt.AdultBadge again with the flag and scope captured
 * at construction.
 */
package app.tv.movies;

import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BooleanFlagAction2 implements Function2 {
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ r1.j scope;

    public BooleanFlagAction2(boolean z, r1.j coroutineScopeRef, int i) {
        this.enabled = z;
        this.scope = coroutineScopeRef;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Reuses the caller's Composer and always passes l3_2.h(1) last; the received Integer is
        // only unboxed.
        MoviesTvScreenKt.AdultBadge(this.enabled, this.scope, composer, l3_2.h(1));
        return Unit.INSTANCE;
    }
}
