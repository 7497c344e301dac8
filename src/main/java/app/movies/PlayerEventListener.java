/*
 * Forwards each libVLC MediaPlayer event to a coroutine on the main dispatcher. For every event it
 * builds a new VlcEventHandler holding the event, the captured long, the player and six Compose
 * states, then launches it in the given scope. The listener keeps no mutable state of its own, so
 * all effects of an event come from that handler.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

public final class PlayerEventListener implements MediaPlayer.EventListener {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final long $vlcUrl;
    public final MediaPlayer $vlcPlayer;
    public final MutableState $hasError$delegate;
    public final MutableState $hasTimedOut$delegate;
    public final MutableState $shouldRetry$delegate;
    public final MutableState $reconnectAttempts$delegate;
    public final MutableState $groupedChannels$delegate;
    public final MutableState $videoTracks$delegate;

    public PlayerEventListener(kotlinx.coroutines.CoroutineScope coroutineScope, long j, MediaPlayer mediaPlayer, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState6, MutableState mutableState4, MutableState mutableState5) {
        this.$scope = coroutineScope;
        this.$vlcUrl = j;
        this.$vlcPlayer = mediaPlayer;
        this.$hasError$delegate = mutableState;
        this.$hasTimedOut$delegate = mutableState2;
        this.$shouldRetry$delegate = mutableState3;
        this.$reconnectAttempts$delegate = mutableState6;
        this.$groupedChannels$delegate = mutableState4;
        this.$videoTracks$delegate = mutableState5;
    }

    @Override
    public final void onEvent(MediaPlayer.Event abstractVLCEvent) {
        MediaPlayer.Event vlcEvent = abstractVLCEvent;
        // Each event gets its own coroutine and launch returns at once, so onEvent never waits for
        // the handler; cancelling the scope stops handlers that have not yet finished.
        kotlin.coroutines.CoroutineContext context = kotlinx.coroutines.Dispatchers.getMain();
        VlcEventHandler handler = new VlcEventHandler(vlcEvent, this.$vlcUrl, this.$vlcPlayer, this.$hasError$delegate, this.$hasTimedOut$delegate, this.$shouldRetry$delegate, this.$reconnectAttempts$delegate, this.$groupedChannels$delegate, this.$videoTracks$delegate);
        // CoroutineStart.DEFAULT schedules the handler through the Main dispatcher rather than
        // running it inside onEvent.
        kotlinx.coroutines.BuildersKt.launch(this.$scope, context, kotlinx.coroutines.CoroutineStart.DEFAULT, handler);
    }

}
