/*
 * Content lambda that captures everything the TV player controls need. That is the view model, the
 * fullscreen and live flags, the channel with its current and next EPG entries, seven callbacks, a
 * settings state and the stream URL. It replays them into LiveTvPlayerTvScreenKt.TvPlayerControls
 * each time it is invoked with a composer.
 */
package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.EpgShort;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;
import w1.e0_2;

public final class PlayerContentAction implements p_2 {
    public final j viewModel;
    public final boolean isFullscreen;
    public final ChannelItem channel;
    public final EpgShort currentEpg;
    public final EpgShort nextEpg;
    public final boolean isLive;
    public final a_2 onBack;
    public final a_2 onPlay;
    public final a_2 onPause;
    public final a_2 onStop;
    public final a_2 onSeek;
    public final a_2 onRetry;
    public final a_2 onDismiss;
    public final e0_2 settingsState;
    public final String streamUrl;

    /**
     * Pass the callbacks in the order back, play, pause, stop, seek, retry, dismiss. They all
     * share type a_2, so a swapped pair would still compile.
     */
    public PlayerContentAction(j viewModel, boolean isFullscreen, ChannelItem channel, EpgShort currentEpg, EpgShort nextEpg, boolean isLive, a_2 onBack, a_2 onPlay, a_2 onPause, a_2 onStop, a_2 onSeek, a_2 onRetry, a_2 onDismiss, e0_2 settingsState, String streamUrl, int changed) {
        this.viewModel = viewModel;
        this.isFullscreen = isFullscreen;
        this.channel = channel;
        this.currentEpg = currentEpg;
        this.nextEpg = nextEpg;
        this.isLive = isLive;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onStop = onStop;
        this.onSeek = onSeek;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.settingsState = settingsState;
        this.streamUrl = streamUrl;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A composer that is not a q_2, or a null changed value, makes the casts throw before the
        // controls are called.
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        LiveTvPlayerTvScreenKt.TvPlayerControls(viewModel, isFullscreen, channel, currentEpg, nextEpg, isLive, onBack, onPlay, onPause, onStop, onSeek, onRetry, onDismiss, settingsState, streamUrl, composer, l3_2.h(905969665));
        // Always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
