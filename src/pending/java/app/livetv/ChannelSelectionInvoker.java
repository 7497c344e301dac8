package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

/**
 * Passes the current channel and the selected category id to onSelect.
 */
public final class ChannelSelectionInvoker implements ee.a_2 {

    public final ee.p_2 onSelect;
    public final d1.e2_2 channelState;
    public final d1.e2_2 categoryState;

    public ChannelSelectionInvoker(ee.p_2 onSelect, d1.e2_2 channelState, d1.e2_2 categoryState) {
        this.onSelect = onSelect;
        this.channelState = channelState;
        this.categoryState = categoryState;
    }

    @Override
    public final Object invoke() {
        String id;
        // Values are read when invoked. A null channel is forwarded as is.
        ChannelItem channelItem = (ChannelItem) this.channelState.getValue();
        MenuCategory menuCategory = (MenuCategory) this.categoryState.getValue();
        // With no selected category, the id passed on is null.
        if (menuCategory != null) {
            id = menuCategory.categoryId;
        } else {
            id = null;
        }
        this.onSelect.invoke(channelItem, id);
        return rd.s_2.a;
    }
}
