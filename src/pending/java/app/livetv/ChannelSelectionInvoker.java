/*
 * Reads the selected channel and category from their states when invoked and forwards them to
 * onSelect as a (channel, categoryId) pair.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

public final class ChannelSelectionInvoker implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final kotlin.jvm.functions.Function2 onSelect;
    public final androidx.compose.runtime.MutableState channelState;
    public final androidx.compose.runtime.MutableState categoryState;

    public ChannelSelectionInvoker(kotlin.jvm.functions.Function2 onSelect, androidx.compose.runtime.MutableState channelState, androidx.compose.runtime.MutableState categoryState) {
        this.onSelect = onSelect;
        this.channelState = channelState;
        this.categoryState = categoryState;
    }

    @Override
    public final kotlin.Unit invoke() {
        String id;
        ChannelItem channelItem = (ChannelItem) this.channelState.getValue();
        MenuCategory menuCategory = (MenuCategory) this.categoryState.getValue();
        // A missing category yields a null id, for example a channel with no category sends
        // (channel, null). A null channel is forwarded unchanged.
        if (menuCategory != null) {
            id = menuCategory.categoryId;
        } else {
            id = null;
        }
        this.onSelect.invoke(channelItem, id);
        return kotlin.Unit.INSTANCE;
    }
}
