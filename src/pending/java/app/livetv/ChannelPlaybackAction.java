/*
 * Captures a channel, an item list, two flags and a selection callback so that a later
 * two-argument call can draw ChannelPanels.ChannelPlayback from them.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import java.util.List;

/**
 * Draws ChannelPanels.ChannelPlayback from the captured channel, items, flags and callback.
 */
public final class ChannelPlaybackAction implements kotlin.jvm.functions.Function2 {

    public final ChannelItem channel;
    public final List items;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final kotlin.jvm.functions.Function1 onSelect;

    public ChannelPlaybackAction(ChannelItem channel, List items, boolean firstFlag, boolean secondFlag, kotlin.jvm.functions.Function1 onSelect, int flags) {
        this.channel = channel;
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.onSelect = onSelect;
    }

    /**
     * The value given to d1.l3_2.h is the constant 1, so it is the same on every call and never
     * depends on the fields.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is passed as the d1.q_2 and obj2 is ignored.
        ChannelPanels.ChannelPlayback(this.channel, this.items, this.firstFlag, this.secondFlag, this.onSelect, (d1.q_2) obj, d1.l3_2.h(1));
        // The result is always kotlin.Unit.INSTANCE, so callers get no value back from drawing.
        return kotlin.Unit.INSTANCE;
    }
}
