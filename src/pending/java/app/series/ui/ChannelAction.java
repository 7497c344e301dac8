/*
 * Wraps a composable call that draws SeriesScreenKt.ChannelCard for one channel, using the
 * captured playing flag, the play and error callbacks and the playback URL.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.ChannelItem;

public final class ChannelAction implements kotlin.jvm.functions.Function2 {
    public final ChannelItem $channel;
    public final boolean $isPlaying;
    public final kotlin.jvm.functions.Function0 $onPlay;
    public final kotlin.jvm.functions.Function0 $onError;
    public final String $playbackUrl;

    public ChannelAction(ChannelItem channel, boolean isPlaying, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onError, String playbackUrl, int changed) {
        this.$channel = channel;
        this.$isPlaying = isPlaying;
        this.$onPlay = onPlay;
        this.$onError = onError;
        this.$playbackUrl = playbackUrl;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // The first argument is cast to the composer type; the second argument is not used.
        d1.q_2 composer = (d1.q_2) value;
        // The last argument passed on is d1.l3_2.h(1), a fixed value that does not depend on this
        // call.
        SeriesScreenKt.ChannelCard(this.$channel, this.$isPlaying, this.$onPlay, this.$onError, this.$playbackUrl, composer, d1.l3_2.h(1));
        return kotlin.Unit.INSTANCE;
    }
}
