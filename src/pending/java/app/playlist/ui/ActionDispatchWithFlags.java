/*
 * Holds the arguments for ServerPlaylistImportScreen. On each invoke it casts the composer and
 * replays the stored list, two flags and three a_2 actions into that screen. The second invoke
 * argument is ignored, and the result is always Unit.
 */
package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;

public final class ActionDispatchWithFlags implements p_2 {
    public final List items;
    public final boolean flagA;
    public final boolean flagB;
    public final a_2 actionA;
    public final a_2 actionB;
    public final a_2 actionC;
    public final int mask;

    public ActionDispatchWithFlags(final List list, final boolean flag, final boolean flag2, final a_2 function0, final a_2 function2, final a_2 function3, final int mask) {
        this.items = list;
        this.flagA = flag;
        this.flagB = flag2;
        this.actionA = function0;
        this.actionB = function2;
        this.actionC = function3;
        this.mask = mask;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        d1.q_2 composer2 = (d1.q_2) composer;
        // mask | 1 always has its lowest bit set before going to d1.l3_2.h; for example, a mask of
        // 6 becomes 7 and a mask of 7 stays 7.
        int flags = d1.l3_2.h(mask | 1);
        ServerPlaylistImportScreenKt.ServerPlaylistImportScreen(items, flagA, flagB, actionA, actionB, actionC, composer2, flags);
        return Unit.INSTANCE;
    }
}
