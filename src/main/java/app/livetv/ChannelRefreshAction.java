/*
 * Reads the current channel and category from Compose state at call time and hands them to the
 * refresh callback as a (channel, categoryId) pair.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import app.livetv2.MenuCategory;

public final class ChannelRefreshAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final kotlin.jvm.functions.Function2 onRefresh;

    public final androidx.compose.runtime.MutableState channelState;

    public final androidx.compose.runtime.MutableState categoryState;

    public ChannelRefreshAction(kotlin.jvm.functions.Function2 onRefresh, androidx.compose.runtime.MutableState channelState, androidx.compose.runtime.MutableState categoryState) {
        this.onRefresh = onRefresh;
        this.channelState = channelState;
        this.categoryState = categoryState;
    }

    @Override
    public final kotlin.Unit invoke() {
        String id;
        // Both values are read when invoke runs, not at construction, so the latest selection is
        // always the one used.
        ChannelItem channelItem = (ChannelItem) this.channelState.getValue();
        MenuCategory menuCategory = (MenuCategory) this.categoryState.getValue();
        // With no category selected the id sent is null, and the channel can be null too.
        // onRefresh must therefore accept nulls in both positions.
        if (menuCategory != null) {
            id = menuCategory.getCategoryId();
        } else {
            id = null;
        }
        this.onRefresh.invoke(channelItem, id);
        return kotlin.Unit.INSTANCE;
    }
}
