/*
 * Defers drawing the channel preview panel: the constructor stores a channel, the channel list,
 * two e0_2 states, a toggle callback and an int of flags, and invoke passes them with the received
 * composer to LiveTvPreviewPanel.ChannelPreviewPanel.
 */
package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import w1.e0_2;

import java.util.List;

/**
 * Draws LiveTvPreviewPanel.ChannelPreviewPanel from the captured channel, list, states and toggle
 * callback.
 */
public final class ChannelFavoriteAction implements p_2 {
    public final ChannelItem channel;
    public final List channels;
    public final e0_2 selectedState;
    public final e0_2 favoriteState;
    public final a_2 onToggle;
    /**
     * flags is stored as given; the low bit is forced on only inside invoke, so the field itself
     * may still have that bit clear.
     */
    public final int flags;

    public ChannelFavoriteAction(ChannelItem channel, List channels, e0_2 selectedState, e0_2 favoriteState, a_2 onToggle, int flags) {
        this.channel = channel;
        this.channels = channels;
        this.selectedState = selectedState;
        this.favoriteState = favoriteState;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        // flags is passed with its lowest bit forced on: 6 becomes 7, and 7 stays 7.
        LiveTvPreviewPanel.ChannelPreviewPanel(channel, channels, selectedState, favoriteState, onToggle, composer, l3_2.h(flags | 1));
        return Unit.INSTANCE;
    }
}
