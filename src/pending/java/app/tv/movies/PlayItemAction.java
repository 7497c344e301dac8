/*
 * Composable wrapper that renders ChannelDetailKt.ChannelDetailCard. It uses a channel, its
 * VodInfo, two booleans, a w1.e0_2 value and three callbacks, all captured at construction.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.VodInfo;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PlayItemAction implements Function2 {
    public final /* synthetic */ ChannelItem channel;
    public final /* synthetic */ boolean isLive;
    public final /* synthetic */ w1.e0_2 quality;
    public final /* synthetic */ Function0 onFinish;
    public final /* synthetic */ boolean isResume;
    public final /* synthetic */ Function0 onPrepare;
    public final /* synthetic */ Function0 onReady;
    public final /* synthetic */ VodInfo vod;

    /**
     * The three Function0 arguments are stored as onReady, onPrepare and onFinish and forwarded to
     * the card in exactly that order. Reordering them here changes which callback the card fires.
     */
    public PlayItemAction(ChannelItem channelItem, VodInfo vodInfo, boolean z, boolean z2, w1.e0_2 playerController, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.channel = channelItem;
        this.vod = vodInfo;
        this.isLive = z;
        this.isResume = z2;
        this.quality = playerController;
        this.onReady = function0;
        this.onPrepare = function02;
        this.onFinish = function03;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The received Composer is reused. l3_2.h gets the fixed value 24577, which does not
        // depend on the incoming Integer.
        ChannelDetailKt.ChannelDetailCard(this.channel, this.vod, this.isLive, this.isResume, this.quality, this.onReady, this.onPrepare, this.onFinish, composer, l3_2.h(24577));
        return Unit.INSTANCE;
    }
}
