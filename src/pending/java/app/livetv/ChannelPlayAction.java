/*
 * Composable lambda that renders one channel row by passing the captured channel, selection flag,
 * and play and focus callbacks to LiveTvScreenKt.ChannelListItem.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.CollectionFactory;
import androidx.compose.runtime.Composer;

public final class ChannelPlayAction implements Function2 {
    public final ChannelItem $channel;
    public final boolean $isSelected;
    public final Function0 $onPlay;
    public final Function0 $onItemFocus;

    /**
     * All four values are fixed at construction, so a different channel or selection needs a new
     * instance.
     */
    public ChannelPlayAction(ChannelItem channelItem, boolean isSelected, Function0 onPlay, Function0 onItemFocus, int flags) {
        this.$channel = channelItem;
        this.$isSelected = isSelected;
        this.$onPlay = onPlay;
        this.$onItemFocus = onItemFocus;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = CollectionFactory.updateChangedFlags(1);
        LiveTvScreenKt.ChannelListItem(this.$channel, this.$isSelected, this.$onPlay, this.$onItemFocus, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
