/*
 * Passes a run of consecutive indices, starting at m, to scope.a. Before that it calls
 * p1.g_2.a_2.d with the current snapshot and its observer.
 */
package graphics.effects;

import app.compose.ui.i2_2;

public final class l0_2 implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final m0_2 l;
    public final int m;

    public l0_2(m0_2 l, int m) {
        this.l = l;
        this.m = m;
    }

    @Override
    public final kotlin.Unit invoke(Object o) {
        i2_2 scope = (i2_2) o;
        a_2 strategy = l.a;
        p1.g_2 snapshot = p1.g_2.a_2.a();
        kotlin.jvm.functions.Function1 observer = snapshot != null ? snapshot.e() : null;
        p1.g_2.a_2.d(snapshot, p1.g_2.a_2.b(snapshot), observer);
        strategy.getClass();
        // A b() of -1 means 2. Indices m through m+count-1 are passed to scope.a.
        int count = scope.b() == -1 ? 2 : scope.b();
        // For example, with m 5 and b() returning -1, the calls are scope.a(5) and scope.a(6).
        for (int i = 0; i < count; i++) {
            scope.a(m + i);
        }
        return kotlin.Unit.INSTANCE;
    }
}
