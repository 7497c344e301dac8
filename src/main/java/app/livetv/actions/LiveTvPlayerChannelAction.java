/*
 * Callback with two arguments that casts them to a ChannelItem and a String. It hands both,
 * together with the held LiveTvPlayerActivity, to LiveTvPlayerActivity.finishWithChannel and
 * returns Unit.
 */
package app.livetv.actions;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvPlayerActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LiveTvPlayerChannelAction implements Function2 {
    public final LiveTvPlayerActivity activity;

    public LiveTvPlayerChannelAction(LiveTvPlayerActivity liveTvPlayerActivity) {
        this.activity = liveTvPlayerActivity;
    }

    @Override
    public final Object invoke(Object channelArg, Object valueArg) {
        // An argument of the wrong type throws ClassCastException here, before the activity is
        // reached.
        ChannelItem channelItem = (ChannelItem) channelArg;
        String value = (String) valueArg;
        LiveTvPlayerActivity.finishWithChannel(this.activity, channelItem, value);
        return Unit.INSTANCE;
    }
}
