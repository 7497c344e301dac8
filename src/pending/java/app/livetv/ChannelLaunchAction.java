package app.livetv;

import android.content.Context;

import com.selnetia.core_data.repository.playlist.ChannelItem;

/**
 * Each call starts a new ChannelSelectJob in scope for the channel it is given.
 */
public final class ChannelLaunchAction implements ee.l_2 {

    public final oe.g0_2 scope;
    public final Context context;
    public final d1.e2_2 firstState;
    public final d1.e2_2 secondState;
    public final ee.l_2 onChannel;

    public ChannelLaunchAction(oe.g0_2 scope, Context context, d1.e2_2 firstState, d1.e2_2 secondState, ee.l_2 onChannel) {
        this.scope = scope;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
        this.onChannel = onChannel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ChannelItem or null, or the cast throws.
        ChannelSelectJob channelSelectJob = new ChannelSelectJob(this.context, (ChannelItem) obj, this.firstState, this.secondState, this.onChannel, null);
        // No earlier job is cancelled here, so quick repeated calls can leave several jobs
        // running.
        oe.e_2.c(this.scope, null, null, channelSelectJob, 3);
        return rd.s_2.a;
    }
}
