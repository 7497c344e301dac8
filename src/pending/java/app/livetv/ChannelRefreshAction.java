package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

/**
 * Passes the current channel and the selected category id to onRefresh.
 */
public final class ChannelRefreshAction implements ee.a_2 {

    public final ee.p_2 onRefresh;

    public final d1.e2_2 channelState;

    public final d1.e2_2 categoryState;

    public ChannelRefreshAction(ee.p_2 onRefresh, d1.e2_2 channelState, d1.e2_2 categoryState) {
        this.onRefresh = onRefresh;
        this.channelState = channelState;
        this.categoryState = categoryState;
    }

    @Override
    public final Object invoke() {
        String id;
        // Both values are read when invoked, not when constructed. A null channel is forwarded
        // unchanged.
        ChannelItem channelItem = (ChannelItem) this.channelState.getValue();
        MenuCategory menuCategory = (MenuCategory) this.categoryState.getValue();
        // With no selected category, onRefresh receives null as the id.
        if (menuCategory != null) {
            id = menuCategory.categoryId;
        } else {
            id = null;
        }
        this.onRefresh.invoke(channelItem, id);
        return rd.s_2.a;
    }
}
