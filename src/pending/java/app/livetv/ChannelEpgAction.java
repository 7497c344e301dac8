/*
 * Stores the arguments for PlayerPanels.ChannelEpgInfo and repeats that call whenever invoke runs
 * with two arguments. The first argument is cast to d1.q_2 and passed through, and the second is
 * not read. The captured values are fixed at construction, so each replay uses the same channel,
 * EpgShort, texts, enabled flag and callbacks.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.EpgShort;

public final class ChannelEpgAction implements kotlin.jvm.functions.Function2 {

    public final ChannelItem channel;
    public final EpgShort epg;
    public final String text;
    public final String secondaryText;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function2 onAction;
    public final kotlin.jvm.functions.Function0 onClose;
    public final String extraText;

    public ChannelEpgAction(ChannelItem channel, EpgShort epg, String text, String secondaryText, boolean enabled, kotlin.jvm.functions.Function2 onAction, kotlin.jvm.functions.Function0 onClose, String extraText, int flags) {
        this.channel = channel;
        this.epg = epg;
        this.text = text;
        this.secondaryText = secondaryText;
        this.enabled = enabled;
        this.onAction = onAction;
        this.onClose = onClose;
        this.extraText = extraText;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument order differs from the field order only at the end: the d1.q_2 argument
        // follows extraText, and a value built by d1.l3_2.h from a fixed constant comes last.
        PlayerPanels.ChannelEpgInfo(this.channel, this.epg, this.text, this.secondaryText, this.enabled, this.onAction, this.onClose, this.extraText, (d1.q_2) obj, d1.l3_2.h(1572865));
        return kotlin.Unit.INSTANCE;
    }
}
