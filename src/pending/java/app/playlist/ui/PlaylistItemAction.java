/*
 * Renders PlaylistItemRow for one PlaylistItem on each two-argument call, handing over the item
 * and the four callbacks captured at construction, plus the first argument and a key from
 * d1.l3_2.h(1).
 */
package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.PlaylistItem;

public final class PlaylistItemAction implements kotlin.jvm.functions.Function2 {
    public final PlaylistItem item;
    public final kotlin.jvm.functions.Function0 onA;
    public final kotlin.jvm.functions.Function0 onB;
    public final kotlin.jvm.functions.Function0 onC;
    public final kotlin.jvm.functions.Function0 onD;

    public PlaylistItemAction(PlaylistItem item, kotlin.jvm.functions.Function0 onA, kotlin.jvm.functions.Function0 onB, kotlin.jvm.functions.Function0 onC, kotlin.jvm.functions.Function0 onD, int flags) {
        this.item = item;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
        this.onD = onD;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.q_2 composer = (d1.q_2) o;
        ((Integer) o1).getClass();
        // The second argument is only cast to Integer and then dropped, so any other type throws;
        // the key sent on comes from a fixed call instead.
        int key = d1.l3_2.h(1);
        // The four callbacks are positional, so swapping them changes which row action triggers
        // which handler.
        PlaylistSetupScreenKt.PlaylistItemRow(item, onA, onB, this.onC, onD, composer, key);
        return kotlin.Unit.INSTANCE;
    }
}
