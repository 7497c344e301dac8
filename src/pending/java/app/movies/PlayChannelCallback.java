/*
 * The fields are final, so each invoke passes the same channel, strings, flag and callback to
 * MoviePlayerContent; only the q_2 first argument can change between calls.
 */
package app.movies;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Calls MoviePlayerContent with the captured channel, two strings, flag and callback, using the
 * composer passed in.
 */
public final class PlayChannelCallback implements p_2 {
    public final ChannelItem error;
    public final String tip;
    public final String type;
    public final boolean value;
    public final a_2 notify;

    /**
     * Arguments map to fields in order: the channel to error, the first string to tip, the second
     * to type, the flag to value and the callback to notify.
     */
    public PlayChannelCallback(ChannelItem channelItem, String str, String str2, boolean z, a_2 function0, int i) {
        this.error = channelItem;
        this.tip = str;
        this.type = str2;
        this.value = z;
        this.notify = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Integer) obj2).intValue();
        // The int passed on is computed from l3_2.h(1), not from the second argument.
        int h = l3_2.h(1);
        PlayerScreen.MoviePlayerContent(this.error, this.tip, this.type, this.value, this.notify, composer, h);
        return Unit.INSTANCE;
    }
}
