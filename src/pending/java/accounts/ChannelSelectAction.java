/*
 * One Function0 class with two behaviours, chosen by the constructor that built it and recorded in
 * mode. The real type of the callback field depends on mode and is cast back inside invoke, so
 * mode and callback must always agree.
 */
package accounts;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import androidx.compose.runtime.MutableState;

import app.livetv2.MenuCategory;

public final class ChannelSelectAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    // 0: copies source into target and raises a flag; 1: passes the channel and its category to a callback
    public final int mode;
    public final androidx.compose.runtime.MutableState source;
    public final androidx.compose.runtime.MutableState target;
    public final Object callback;

    /**
     * Mode 0: all three arguments are states, and callback is the state set to TRUE after source's
     * String is copied into target.
     */
    public ChannelSelectAction(androidx.compose.runtime.MutableState source, androidx.compose.runtime.MutableState target, androidx.compose.runtime.MutableState callback) {
        this.mode = 0;
        this.source = source;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Mode 1: the Function2 comes first, which tells this overload apart from the other; source
     * must hold a ChannelItem and target a MenuCategory.
     */
    public ChannelSelectAction(kotlin.jvm.functions.Function2 callback, androidx.compose.runtime.MutableState source, androidx.compose.runtime.MutableState target) {
        this.mode = 1;
        this.callback = callback;
        this.source = source;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (mode) {
            case 0:
                androidx.compose.runtime.MutableState visibilityState = (androidx.compose.runtime.MutableState) callback;
                String url = (String) source.getValue();
                target.setValue(url);
                visibilityState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function2 displayAction = (kotlin.jvm.functions.Function2) callback;
                ChannelItem channel = (ChannelItem) source.getValue();
                MenuCategory category = (MenuCategory) target.getValue();
                // When no category is selected, the callback receives the channel with a null id.
                String categoryId = category != null ? category.categoryId : null;
                displayAction.invoke(channel, categoryId);
                return kotlin.Unit.INSTANCE;
        }
    }
}
