/*
 * Forwards each VLC MediaPlayer event to a coroutine instead of handling it inline. onEvent builds
 * a VlcPlayerEventHandler holding the event, the captured time, the player and six MutableStates.
 * It then launches that handler in scope on the immediate main dispatcher. The states are shared
 * with the caller, so the handler's writes are what the caller observes.
 */
package app.tv.series;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;
import internal.MainDispatcherLoader;
import androidx.compose.runtime.MutableState;

public final class PlayerEventListener implements MediaPlayer.EventListener {
    public final CoroutineScope scope;
    public final long time;
    public final MediaPlayer player;
    public final MutableState playing;
    public final MutableState buffering;
    public final MutableState paused;
    public final MutableState ended;
    public final MutableState error;
    public final MutableState timeState;

    public PlayerEventListener(
        CoroutineScope coroutineScope,
        long j,
        MediaPlayer mediaPlayer,
        MutableState mutableState,
        MutableState mutableState2,
        MutableState mutableState3,
        MutableState mutableState4,
        MutableState mutableState5,
        MutableState mutableState6
    ) {
        this.scope = coroutineScope;
        this.time = j;
        this.player = mediaPlayer;
        this.playing = mutableState;
        this.buffering = mutableState2;
        this.paused = mutableState3;
        this.ended = mutableState4;
        this.error = mutableState5;
        this.timeState = mutableState6;
    }

    @Override
    public final void onEvent(AbstractVLCEvent abstractVLCEvent) {
        // The cast assumes that only MediaPlayer events reach this listener; any other event type
        // throws ClassCastException.
        MediaPlayer.Event event = (MediaPlayer.Event) abstractVLCEvent;
        // The value is unused; the read only loads Dispatchers.
        ve.c_2 coroutineContext = Dispatchers.a;
        pe.f_2 coroutineDispatcher = MainDispatcherLoader.dispatcher.getImmediate();
        VlcPlayerEventHandler vlcPlayerEventHandler = new VlcPlayerEventHandler(
            event,
            time,
            player,
            playing,
            buffering,
            paused,
            ended,
            error,
            timeState,
            null
        );
        // With an immediate dispatcher, a launch made on the main thread starts running at once,
        // while a launch from another thread is posted to the main thread.
        kotlinx.coroutines.BuildersKt.launch(scope, coroutineDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, vlcPlayerEventHandler);
    }
}
