package app.series.ui;

import com.selnetia.core_data.repository.playlist.ChannelItem;

/**
 * Passes the captured channel to onSelected on every call. The result is dropped.
 */
public final class ChannelSelectAction implements ee.a_2 {
    public final ChannelItem $channel;
    public final ee.l_2 $onSelected;
    public ChannelSelectAction(ChannelItem channel, ee.l_2 onSelected) {
        this.$channel = channel;
        this.$onSelected = onSelected;
    }
    @Override
    public Object invoke() {
        $onSelected.invoke($channel);
        return rd.s_2.a;
    }
}
