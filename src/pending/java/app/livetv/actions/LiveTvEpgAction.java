/*
 * Composable lambda that renders the held LiveTvActivity's ChannelListContent for a channel id
 * fixed at construction, with flags from updateChangedFlags(1).
 */
package app.livetv.actions;

import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import runtime.CollectionFactory;
import androidx.compose.runtime.Composer;

public final class LiveTvEpgAction implements Function2 {
    public final LiveTvActivity activity;
    public final String channelId;

    public LiveTvEpgAction(LiveTvActivity liveTvActivity, String channelId, int flags) {
        this.activity = liveTvActivity;
        // Forwarded unchanged on every run, so a new instance is needed to show a different
        // channel.
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int defaultValue = LiveTvActivity.DEFAULT_VALUE;
        int updateChangedFlags = CollectionFactory.updateChangedFlags(1);
        this.activity.ChannelListContent(this.channelId, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
