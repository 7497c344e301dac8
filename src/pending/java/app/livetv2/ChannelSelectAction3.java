package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;

/**
 * The constructor takes slot and flags before scope and controller, and the fields are stored in a
 * different order. Check names, not positions, when editing.
 */
public final class ChannelSelectAction3 implements ee.a_2 {
    public final ChannelItem channel;
    public final TvLiveTvUiState controller;
    public final oe.g0_2 scope;
    public final d1.e2_2 flagA;
    public final d1.c2_2 slot;
    public final d1.e2_2 flagB;
    public final d1.e2_2 flagC;
    public final ee.p_2 onSelect;
    public ChannelSelectAction3(ChannelItem channel, d1.c2_2 slot, d1.e2_2 flagA, d1.e2_2 flagB, d1.e2_2 flagC, ee.p_2 onSelect, oe.g0_2 scope, TvLiveTvUiState controller) {
        this.channel = channel;
        this.controller = controller;
        this.scope = scope;
        this.flagA = flagA;
        this.slot = slot;
        this.flagB = flagB;
        this.flagC = flagC;
        this.onSelect = onSelect;
    }
    @Override
    public final Object invoke() {
        // Each call forwards the same captured values to handleChannelDoubleClick. Nothing is read
        // or changed here.
        LiveTvContentKt.handleChannelDoubleClick(this.channel, this.slot, this.flagA, this.flagB, this.flagC, this.onSelect, this.scope, this.controller);
        return rd.s_2.a;
    }
}
