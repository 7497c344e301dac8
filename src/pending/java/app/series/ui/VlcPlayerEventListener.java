package app.series.ui;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

/**
 * Forwards every libvlc player event, together with the captured state holders, into a fresh
 * VlcPlayerEventContinuation.
 */
public final class VlcPlayerEventListener implements MediaPlayer.EventListener {
    public final oe.g0_2 $scope;
    public final long $channelId;
    public final MediaPlayer $player;
    public final d1.e2_2 $bufferingState;
    public final d1.e2_2 $playingState;
    public final d1.e2_2 $errorState;
    public final d1.e2_2 $volumeState;
    public final d1.e2_2 $timeState;
    public final d1.e2_2 $lengthState;
    public VlcPlayerEventListener(oe.g0_2 scope, long channelId, MediaPlayer player, d1.e2_2 bufferingState, d1.e2_2 playingState, d1.e2_2 errorState, d1.e2_2 volumeState, d1.e2_2 timeState, d1.e2_2 lengthState) {
        this.$scope = scope;
        this.$channelId = channelId;
        this.$player = player;
        this.$bufferingState = bufferingState;
        this.$playingState = playingState;
        this.$errorState = errorState;
        this.$volumeState = volumeState;
        this.$timeState = timeState;
        this.$lengthState = lengthState;
    }
    @Override
    public void onEvent(AbstractVLCEvent event) {
        ve.c_2 context = oe.v0_2.a;
        pe.f_2 dispatcher = te.o_2.a;
        // A new block per event keeps each event's data separate. The cast expects only
        // MediaPlayer.Event to arrive here.
        VlcPlayerEventContinuation block = new app.series.ui.VlcPlayerEventContinuation(
                (MediaPlayer.Event) event,
                $channelId,
                $player,
                $bufferingState,
                $playingState,
                $errorState,
                $volumeState,
                $timeState,
                $lengthState,
                null
        );
        // Handed to the captured scope with dispatcher te.o_2.a. onEvent itself changes no state.
        oe.e_2.c($scope, dispatcher, null, block, 2);
    }
}
