package app.livetv2;

import org.videolan.libvlc.MediaPlayer;

/**
 * Feeds VLC player events into the screen's state holders. The player, scope, stream URL and every
 * holder the handler needs are fixed at construction and shared by all events.
 */
public final class PlayerEventListener implements MediaPlayer.EventListener {
    public final oe.g0_2 scope;
    public final MediaPlayer mediaPlayer;
    public final d1.e2_2 isPlaying;
    public final d1.e2_2 isBuffering;
    public final d1.e2_2 isPaused;
    public final d1.e2_2 isEnded;
    public final d1.e2_2 hasError;
    public final d1.e2_2 errorMessage;
    public final d1.c2_2 bufferingPercent;
    public final d1.e2_2 isOpening;
    public final d1.d2_2 currentTime;
    public final d1.d2_2 totalLength;
    public final d1.e2_2 isSeekable;
    public final d1.e2_2 isPausable;
    public final d1.e2_2 videoSize;
    public final d1.d2_2 lastPositionTime;
    public final d1.d2_2 stallStartTime;
    public final String streamUrl;
    public final d1.e2_2 audioTracks;
    public final d1.e2_2 subtitleTracks;
    public final d1.e2_2 selectedTrack;
    public final d1.c2_2 retryCount;
    public final d1.e2_2 statusText;
    public PlayerEventListener(oe.g0_2 scope, MediaPlayer mediaPlayer, d1.e2_2 isPlaying, d1.e2_2 isBuffering, d1.e2_2 isPaused, d1.e2_2 isEnded, d1.e2_2 hasError, d1.e2_2 errorMessage, d1.c2_2 bufferingPercent, d1.e2_2 isOpening, d1.d2_2 currentTime, d1.d2_2 totalLength, d1.e2_2 isSeekable, d1.e2_2 isPausable, d1.e2_2 videoSize, d1.d2_2 lastPositionTime, d1.d2_2 stallStartTime, String streamUrl, d1.e2_2 audioTracks, d1.e2_2 subtitleTracks, d1.e2_2 selectedTrack, d1.c2_2 retryCount, d1.e2_2 statusText) {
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
        // A fresh handler is built for each event and captures only that event. Handlers launched
        // earlier keep their own event after later ones arrive, while all of them receive the same
        // state holders.
        handler = new VlcEventsKt.VlcEventHandler(event, this.mediaPlayer, this.scope, this.isPlaying, this.isBuffering, this.isPaused, this.isEnded, this.hasError, this.errorMessage, this.bufferingPercent, this.isOpening, this.currentTime, this.totalLength, this.isSeekable, this.isPausable, this.videoSize, this.lastPositionTime, this.stallStartTime, this.streamUrl, this.audioTracks, this.subtitleTracks, this.selectedTrack, this.retryCount, this.statusText, null);
        // The launched job is neither kept nor awaited. onEvent returns without waiting for the
        // handling to finish.
        oe.e_2.c(this.scope, null, null, handler, 3);
    }
}
