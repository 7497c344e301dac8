/*
 * Stores a channel, a click callback, some text and an r1.j value. On each two-argument invoke it
 * replays PlayerOverlay.ChannelTitleBar with them, casting the first argument to d1.q_2.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

public final class ChannelSubscribeAction implements kotlin.jvm.functions.Function2 {

    public final ChannelItem channel;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String text;
    public final r1.j modifier;

    public ChannelSubscribeAction(int flags, ChannelItem channel, kotlin.jvm.functions.Function0 onClick, String text, r1.j modifier) {
        this.channel = channel;
        this.onClick = onClick;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The parameter order differs from the fields: the d1.l3_2.h value comes first, and the
        // d1.q_2 argument sits between channel and onClick.
        PlayerOverlay.ChannelTitleBar(d1.l3_2.h(1), this.channel, (d1.q_2) obj, this.onClick, this.text, this.modifier);
        return kotlin.Unit.INSTANCE;
    }
}
