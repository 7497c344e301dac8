/*
 * A two-argument callback that calls LiveTvContentKt.LiveTvTvScreen with ten values captured at
 * construction: a channel, flags, a list, a title, click and long-click callbacks and two further
 * holders. Every call reuses those same values.
 */
package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import java.util.List;

public final class ChannelRowAction implements kotlin.jvm.functions.Function2 {
    public final ChannelItem channel;
    public final boolean isFavorite;
    public final List items;
    public final boolean isLive;
    public final String title;
    public final boolean isSelected;
    public final kotlin.jvm.functions.Function0 onClick;
    public final w1.e0_2 store;
    public final r1.j listState;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public ChannelRowAction(ChannelItem channel, boolean isFavorite, List items, boolean isLive, String title, boolean isSelected, kotlin.jvm.functions.Function0 onClick, w1.e0_2 store, r1.j listState, kotlin.jvm.functions.Function0 onLongClick, int changed) {
        this.channel = channel;
        this.isFavorite = isFavorite;
        this.items = items;
        this.isLive = isLive;
        this.title = title;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.store = store;
        this.listState = listState;
        this.onLongClick = onLongClick;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used, cast to d1.q_2; the second is ignored, and a first
        // argument of another type fails with ClassCastException.
        d1.q_2 $composer = (d1.q_2)obj;
        // The final int passed on is whatever d1.l3_2.h returns for this fixed constant,
        // recomputed on each call.
        int $force = d1.l3_2.h(12582913);
        LiveTvContentKt.LiveTvTvScreen(this.channel, this.isFavorite, this.items, this.isLive, this.title, this.isSelected, this.onClick, this.store, this.listState, this.onLongClick, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
