/*
 * Turns each libVLC MediaPlayer event into a coroutine: onEvent wraps the event, the captured
 * channel id, the player and six state holders in a VlcPlayerEventContinuation and launches it in
 * the captured scope. onEvent returns right after the launch, and every state update happens later
 * inside that block.
 */
package app.series.ui;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

public final class VlcPlayerEventListener implements MediaPlayer.EventListener {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final long $channelId;
    public final MediaPlayer $player;
    public final androidx.compose.runtime.MutableState $bufferingState;
    public final androidx.compose.runtime.MutableState $playingState;
    public final androidx.compose.runtime.MutableState $errorState;
    public final androidx.compose.runtime.MutableState $volumeState;
    public final androidx.compose.runtime.MutableState $timeState;
    public final androidx.compose.runtime.MutableState $lengthState;
    public VlcPlayerEventListener(kotlinx.coroutines.CoroutineScope scope, long channelId, MediaPlayer player, androidx.compose.runtime.MutableState bufferingState, androidx.compose.runtime.MutableState playingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState volumeState, androidx.compose.runtime.MutableState timeState, androidx.compose.runtime.MutableState lengthState) {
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
        // The event is cast to MediaPlayer.Event here, so an AbstractVLCEvent of another type
        // fails before anything is launched.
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
        // Each event gets its own coroutine, so their relative order depends on the dispatcher
        // te.o_2.a; once the scope is cancelled, later events are launched already cancelled and
        // their blocks do not run.
        kotlinx.coroutines.BuildersKt.launch($scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }
}
