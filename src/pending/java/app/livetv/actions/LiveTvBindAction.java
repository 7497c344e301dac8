/*
 * Composable lambda that renders the held LiveTvActivity's ScreenContent, passing flags from
 * updateChangedFlags(1).
 */
package app.livetv.actions;

import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import runtime.CollectionFactory;
import androidx.compose.runtime.Composer;

public final class LiveTvBindAction implements Function2 {
    public final LiveTvActivity activity;

    public LiveTvBindAction(LiveTvActivity liveTvActivity, int flags) {
        this.activity = liveTvActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int defaultValue = LiveTvActivity.DEFAULT_VALUE;
        int updateChangedFlags = CollectionFactory.updateChangedFlags(1);
        // ScreenContent takes the flags before the composer, the reverse of ChannelListContent's
        // order.
        this.activity.ScreenContent(updateChangedFlags, composer);
        return Unit.INSTANCE;
    }
}
