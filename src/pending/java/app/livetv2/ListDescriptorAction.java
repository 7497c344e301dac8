/*
 * Forwards a flag, two lists, a MenuCategory, a count, two one-argument callbacks and a completion
 * callback to TvSideMenuKt.TvSideMenu on each call, all fixed at construction. The lists are kept
 * by reference, so changes made to them later show up in the next call.
 */
package app.livetv2;

import java.util.List;

public final class ListDescriptorAction implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final List items;
    public final MenuCategory descriptor;
    public final List extra;
    public final int count;
    public final kotlin.jvm.functions.Function1 onA;
    public final kotlin.jvm.functions.Function1 onB;
    public final kotlin.jvm.functions.Function0 onDone;
    public ListDescriptorAction(boolean enabled, List items, MenuCategory descriptor, List extra, int count, kotlin.jvm.functions.Function1 onA, kotlin.jvm.functions.Function1 onB, kotlin.jvm.functions.Function0 onDone, int changed) {
        this.enabled = enabled;
        this.items = items;
        this.descriptor = descriptor;
        this.extra = extra;
        this.count = count;
        this.onA = onA;
        this.onB = onB;
        this.onDone = onDone;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        // d1.l3_2.h(12779521) supplies the final int; only the first argument is used, cast to
        // d1.q_2.
        int $force = d1.l3_2.h(12779521);
        // onA and onB share a type, so swapping them here would still type-check but route each
        // callback into the other's slot.
        TvSideMenuKt.TvSideMenu(this.enabled, this.items, this.descriptor, this.extra, this.count, this.onA, this.onB, this.onDone, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
