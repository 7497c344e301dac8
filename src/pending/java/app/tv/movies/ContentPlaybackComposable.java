/*
 * Wraps one call to ChannelDetailKt.ChannelDetailCard. It holds a channel, its VOD info, two
 * flags, an e0_2 handle and three actions. On invoke it forwards them in that order, followed by
 * the q_2 first argument and a flags value.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.VodInfo;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import w1.e0_2;

public final class ContentPlaybackComposable implements p_2 {
    public final ChannelItem channel;
    public final VodInfo vodInfo;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final e0_2 handle;
    public final a_2 firstAction;
    public final a_2 secondAction;
    public final a_2 thirdAction;

    public ContentPlaybackComposable(ChannelItem channel, VodInfo vodInfo, boolean firstFlag, boolean secondFlag, e0_2 handle, a_2 firstAction, a_2 secondAction, a_2 thirdAction, int changed) {
        this.channel = channel;
        this.vodInfo = vodInfo;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.handle = handle;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // The flags value comes from the fixed constant 24577 through l3_2.h and is the same on
        // every invoke.
        int flags = l3_2.h(24577);
        // All arguments are positional, so field order must follow ChannelDetailCard's parameters.
        // Swapping firstFlag and secondFlag, or any two of the three actions, would compile and
        // pass the wrong values without error.
        ChannelDetailKt.ChannelDetailCard(this.channel, this.vodInfo, this.firstFlag, this.secondFlag, this.handle, this.firstAction, this.secondAction, this.thirdAction, composer, flags);
        return Unit.INSTANCE;
    }
}
