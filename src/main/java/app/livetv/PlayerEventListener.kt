package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.AbstractVLCEvent

/**
 * A [MediaPlayer.EventListener] that handles each player event in a coroutine launched in the provided [scope],
 * passing along the states and the timestamp to update.
 */
class PlayerEventListener(
    private val scope: CoroutineScope,
    private val playingState: MutableState<Boolean>,
    private val bufferingState: MutableState<Boolean>,
    private val lastEventTime: MutableLongState,
): MediaPlayer.EventListener{
    override fun onEvent(event: MediaPlayer.Event) {
        // Any event that is not a MediaPlayer.Event throws ClassCastException here.
        val evt = event as MediaPlayer.Event
        // Each event gets its own coroutine, so onEvent returns right after launching; once scope
        // is cancelled nothing further is handled.
        scope.launch {
            VlcEventHandler(
                event = evt,
                playingState = playingState,
                bufferingState = bufferingState,
                lastEventTime = lastEventTime
            ).handle()
        }
    }
}
