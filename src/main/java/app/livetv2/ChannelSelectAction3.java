/*
 * A no-argument callback that hands one channel, a MutableIntState, three MutableStates, a
 * two-argument callback, a coroutine scope and a TvLiveTvUiState to
 * LiveTvContentKt.handleChannelDoubleClick each time it is invoked, then returns Unit. All values
 * are fixed at construction, so repeated calls pass the very same holders, and only their contents
 * can differ between calls.
 */
package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;

public final class ChannelSelectAction3 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final ChannelItem channel;
    public final TvLiveTvUiState controller;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState flagA;
    public final androidx.compose.runtime.MutableIntState slot;
    public final androidx.compose.runtime.MutableState flagB;
    public final androidx.compose.runtime.MutableState flagC;
    public final kotlin.jvm.functions.Function2 onSelect;
    public ChannelSelectAction3(ChannelItem channel, androidx.compose.runtime.MutableIntState slot, androidx.compose.runtime.MutableState flagA, androidx.compose.runtime.MutableState flagB, androidx.compose.runtime.MutableState flagC, kotlin.jvm.functions.Function2 onSelect, kotlinx.coroutines.CoroutineScope scope, TvLiveTvUiState controller) {
        this.channel = channel;
        this.controller = controller;
        this.scope = scope;
        this.flagA = flagA;
        this.slot = slot;
        this.flagB = flagB;
        this.flagC = flagC;
        this.onSelect = onSelect;
    }
    @Override
    public final kotlin.Unit invoke() {
        // Arguments go in constructor-parameter order; flagA, flagB and flagC share one type, so
        // reordering them here would still type-check but feed each flag into another's slot.
        LiveTvContentKt.handleChannelDoubleClick(this.channel, this.slot, this.flagA, this.flagB, this.flagC, this.onSelect, this.scope, this.controller);
        return kotlin.Unit.INSTANCE;
    }
}
