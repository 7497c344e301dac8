/*
 * The fields are final, so each invoke hands the same channel, info, flags and callbacks to
 * VodDetails; only the q_2 first argument can change between calls.
 */
package app.movies;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.VodInfo;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Calls VodDetails with the captured channel, info, flags and callbacks, using the composer passed
 * in.
 */
public final class VodPlayCallback implements p_2 {
    public final ChannelItem error;
    public final boolean tip;
    public final VodInfo type;
    public final a_2 value;
    public final boolean notify;
    public final l_2 messageHandler;

    /**
     * Constructor order differs from field order: vodInfo goes to type, the first flag to tip, the
     * second flag to notify, the no-argument callback to value and the one-argument callback to
     * messageHandler.
     */
    public VodPlayCallback(ChannelItem channelItem, VodInfo vodInfo, boolean z, boolean z2, a_2 function0, l_2 function1, int i) {
        this.error = channelItem;
        this.type = vodInfo;
        this.tip = z;
        this.notify = z2;
        this.value = function0;
        this.messageHandler = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a q_2 and the second an Integer, or these casts throw
        // ClassCastException.
        q_2 composer = (q_2) obj;
        ((Integer) obj2).intValue();
        int h = l3_2.h(1);
        MovieListScreenKt.VodDetails(this.error, this.type, this.tip, this.notify, this.value, this.messageHandler, composer, h);
        return Unit.INSTANCE;
    }
}
