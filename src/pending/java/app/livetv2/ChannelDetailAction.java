/*
 * Defers drawing the live TV player screen: the constructor captures a title, a channel, its EPG
 * entry, three more strings and a callback, and each invoke call passes them, with the composer it
 * receives and l3_2.h(1), to LiveTvPlayerTvScreenKt.LiveTvPlayerTvScreen, then returns Unit.
 */
package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.EpgShort;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Hands all seven fields to LiveTvPlayerTvScreen in constructor order.
 */
public final class ChannelDetailAction implements p_2 {
    public final String title;
    public final ChannelItem channel;
    public final EpgShort epg;
    public final String description;
    public final String subtitle;
    public final String url;
    /**
     * onAction is only forwarded as the screen's callback argument; invoke never calls it itself.
     */
    public final p_2 onAction;

    public ChannelDetailAction(String title, ChannelItem channel, EpgShort epg, String description, String subtitle, String url, p_2 onAction, int changed) {
        this.title = title;
        this.channel = channel;
        this.epg = epg;
        this.description = description;
        this.subtitle = subtitle;
        this.url = url;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        // composerArg must be a q_2 and changedArg a non-null Integer, or the screen is never
        // drawn.
        LiveTvPlayerTvScreenKt.LiveTvPlayerTvScreen(title, channel, epg, description, subtitle, url, onAction, composer, l3_2.h(1));
        // Unit is returned because the composable call yields no value to pass back.
        return Unit.INSTANCE;
    }
}
