package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

/**
 * Passes the current channel and the selected category id to onSelect.
 */
public final class ChannelSelectionAction implements ee.a_2 {

    public final ee.p_2 onSelect;

    public final d1.e2_2 channelState;

    public final d1.e2_2 categoryState;

    public ChannelSelectionAction(ee.p_2 onSelect, d1.e2_2 channelState, d1.e2_2 categoryState) {
        this.onSelect = onSelect;
        this.channelState = channelState;
        this.categoryState = categoryState;
    }

    @Override
    public final Object invoke() {
        String id;
        // Both values are read at call time. A null channel is passed through as is.
        ChannelItem channelItem = (ChannelItem) this.channelState.getValue();
        MenuCategory menuCategory = (MenuCategory) this.categoryState.getValue();
        // With no selected category, onSelect receives null as the id.
        if (menuCategory != null) {
            id = menuCategory.categoryId;
        } else {
            id = null;
        }
        this.onSelect.invoke(channelItem, id);
        return rd.s_2.a;
    }
}
