package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.PlaylistItem;

public final class PlaylistItemAction implements ee.p_2 {
    public final PlaylistItem item;
    public final ee.a_2 onA;
    public final ee.a_2 onB;
    public final ee.a_2 onC;
    public final ee.a_2 onD;

    public PlaylistItemAction(PlaylistItem item, ee.a_2 onA, ee.a_2 onB, ee.a_2 onC, ee.a_2 onD, int flags) {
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
        int key = d1.l3_2.h(1);
        // The four callbacks are positional, so swapping them changes which row action triggers
        // which handler.
        PlaylistSetupScreenKt.PlaylistItemRow(item, onA, onB, this.onC, onD, composer, key);
        return rd.s_2.a;
    }
}
