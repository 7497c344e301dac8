/*
 * Binds one ChannelItem to a one-argument handler so the pair can be used where a no-argument
 * action is expected; each invoke calls $onSelected with that same channel.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.ChannelItem;

public final class ChannelSelectAction implements kotlin.jvm.functions.Function0 {
    public final ChannelItem $channel;
    public final kotlin.jvm.functions.Function1 $onSelected;
    public ChannelSelectAction(ChannelItem channel, kotlin.jvm.functions.Function1 onSelected) {
        this.$channel = channel;
        this.$onSelected = onSelected;
    }
    @Override
    public Object invoke() {
        $onSelected.invoke($channel);
        return kotlin.Unit.INSTANCE;
    }
}
