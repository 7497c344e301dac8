/*
 * Click action that takes no arguments. It reads the current channel and category from two Compose
 * states and hands them to onPlay.
 */
package app.tv.movies;

import app.livetv2.MenuCategory;
import com.selnetia.core_data.repository.playlist.ChannelItem;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ChannelPlayAction implements Function0<Unit> {
    public final /* synthetic */ MutableState channelState;
    public final /* synthetic */ MutableState subtitleState;

    public ChannelPlayAction(Function2 function2, MutableState mutableState, MutableState mutableState2) {
        this.onPlay = function2;
        this.channelState = mutableState;
        this.subtitleState = mutableState2;
    }

    @Override // functions.Function0
    public final Unit invoke() {
        // Both values are read when invoke runs, not when the action is built, so it sees any
        // state changes made since construction.
        ChannelItem channelItem = (ChannelItem) this.channelState.getValue();
        MenuCategory menuCategory = (MenuCategory) this.subtitleState.getValue();
        // With no category, onPlay gets null as its second argument instead of a category id.
        this.onPlay.invoke(channelItem, menuCategory == null ? null : menuCategory.getCategoryId());
        return Unit.INSTANCE;
    }

    public final /* synthetic */ Function2 onPlay;
}
