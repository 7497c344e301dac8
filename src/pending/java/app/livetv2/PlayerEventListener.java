/*
 * Bridges libVLC player events into coroutines: the listener captures a scope, the MediaPlayer, a
 * set of state holders and a stream URL, and on each event wraps them with that event into a
 * VlcEventsKt.VlcEventHandler that it launches on the scope. The listener keeps no mutable fields
 * of its own; every holder is shared with its creator, so the handler works on the same holders
 * the creator observes, and one listener can serve any number of events.
 */
package app.livetv2;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerEventListener implements MediaPlayer.EventListener {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MediaPlayer mediaPlayer;
    public final androidx.compose.runtime.MutableState isPlaying;
    public final androidx.compose.runtime.MutableState isBuffering;
    public final androidx.compose.runtime.MutableState isPaused;
    public final androidx.compose.runtime.MutableState isEnded;
    public final androidx.compose.runtime.MutableState hasError;
    public final androidx.compose.runtime.MutableState errorMessage;
    /**
     * bufferingPercent and retryCount are d1.c2_2 values rather than MutableState; they are passed
     * along as they are.
     */
    public final d1.c2_2 bufferingPercent;
    public final androidx.compose.runtime.MutableState isOpening;
    /**
     * currentTime, totalLength, lastPositionTime and stallStartTime are d1.d2_2 holders, likewise
     * passed through untouched.
     */
    public final d1.d2_2 currentTime;
    public final d1.d2_2 totalLength;
    public final androidx.compose.runtime.MutableState isSeekable;
    public final androidx.compose.runtime.MutableState isPausable;
    public final androidx.compose.runtime.MutableState videoSize;
    public final d1.d2_2 lastPositionTime;
    public final d1.d2_2 stallStartTime;
    /**
     * A plain String in a final field, so every handler sees the URL given at construction; a
     * different stream needs a new listener.
     */
    public final String streamUrl;
    public final androidx.compose.runtime.MutableState audioTracks;
    public final androidx.compose.runtime.MutableState subtitleTracks;
    public final androidx.compose.runtime.MutableState selectedTrack;
    public final d1.c2_2 retryCount;
    public final androidx.compose.runtime.MutableState statusText;
    public PlayerEventListener(kotlinx.coroutines.CoroutineScope scope, MediaPlayer mediaPlayer, androidx.compose.runtime.MutableState isPlaying, androidx.compose.runtime.MutableState isBuffering, androidx.compose.runtime.MutableState isPaused, androidx.compose.runtime.MutableState isEnded, androidx.compose.runtime.MutableState hasError, androidx.compose.runtime.MutableState errorMessage, d1.c2_2 bufferingPercent, androidx.compose.runtime.MutableState isOpening, d1.d2_2 currentTime, d1.d2_2 totalLength, androidx.compose.runtime.MutableState isSeekable, androidx.compose.runtime.MutableState isPausable, androidx.compose.runtime.MutableState videoSize, d1.d2_2 lastPositionTime, d1.d2_2 stallStartTime, String streamUrl, androidx.compose.runtime.MutableState audioTracks, androidx.compose.runtime.MutableState subtitleTracks, androidx.compose.runtime.MutableState selectedTrack, d1.c2_2 retryCount, androidx.compose.runtime.MutableState statusText) {
        this.scope = scope;
        this.mediaPlayer = mediaPlayer;
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
        this.isPaused = isPaused;
        this.isEnded = isEnded;
        this.hasError = hasError;
        this.errorMessage = errorMessage;
        this.bufferingPercent = bufferingPercent;
        this.isOpening = isOpening;
        this.currentTime = currentTime;
        this.totalLength = totalLength;
        this.isSeekable = isSeekable;
        this.isPausable = isPausable;
        this.videoSize = videoSize;
        this.lastPositionTime = lastPositionTime;
        this.stallStartTime = stallStartTime;
        this.streamUrl = streamUrl;
        this.audioTracks = audioTracks;
        this.subtitleTracks = subtitleTracks;
        this.selectedTrack = selectedTrack;
        this.retryCount = retryCount;
        this.statusText = statusText;
    }
    // Each player event is handled in a coroutine launched on the given scope.
    @Override
    public final void onEvent(MediaPlayer.Event event) {
        VlcEventsKt.VlcEventHandler handler;
        // A fresh handler is built per event and receives the Event object itself, so no event
        // data is copied out here; its final argument is null.
        handler = new VlcEventsKt.VlcEventHandler(event, this.mediaPlayer, this.scope, this.isPlaying, this.isBuffering, this.isPaused, this.isEnded, this.hasError, this.errorMessage, this.bufferingPercent, this.isOpening, this.currentTime, this.totalLength, this.isSeekable, this.isPausable, this.videoSize, this.lastPositionTime, this.stallStartTime, this.streamUrl, this.audioTracks, this.subtitleTracks, this.selectedTrack, this.retryCount, this.statusText, null);
        // Nothing waits for the launch, so onEvent returns at once; handlers for back-to-back
        // events are separate coroutines whose relative order rests on the scope's dispatcher, and
        // all are cancelled with the scope.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, handler);
    }
}
