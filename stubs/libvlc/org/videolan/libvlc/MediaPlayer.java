/*
 * STAND-IN for libvlc's MediaPlayer (see LibVLC.java). It renders and decodes nothing: play()
 * opens the media and reports Opening, Buffering 100% and Playing, as a stream that starts at
 * once would; the time only moves when the app seeks. Events reach the listener on the main
 * thread, as libvlc delivers them.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    public enum ScaleType { SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event extends AbstractVLCEvent {
        public static final int Opening = 1;
        public static final int Buffering = 2;
        public static final int Playing = 3;
        public static final int Paused = 4;
        public static final int Stopped = 5;
        public static final int EndReached = 6;
        public static final int EncounteredError = 7;
        public static final int TimeChanged = 8;
        public static final int PositionChanged = 9;
        public static final int Vout = 10;
        public static final int ESAdded = 11;
        public static final int ESDeleted = 12;
        public static final int ESSelected = 13;

        private final float buffering;
        private final long timeChanged;
        private final float positionChanged;
        private final int voutCount;

        Event(int type, float buffering, long timeChanged, float positionChanged, int voutCount) {
            super(type);
            this.buffering = buffering;
            this.timeChanged = timeChanged;
            this.positionChanged = positionChanged;
            this.voutCount = voutCount;
        }

        public float getBuffering() {
            return buffering;
        }

        public long getTimeChanged() {
            return timeChanged;
        }

        public float getPositionChanged() {
            return positionChanged;
        }

        public int getVoutCount() {
            return voutCount;
        }
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final TrackDescription[] AUDIO = {new TrackDescription(-1, "Disable"), new TrackDescription(1, "Track 1")};
    private static final TrackDescription[] SPU = {new TrackDescription(-1, "Disable")};

    private final Handler main = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener listener;
    private VLCVideoLayout layout;
    private boolean playing;
    private boolean released;
    private long time;
    private int volume = 100;
    private int audioTrack = 1;
    private int spuTrack = -1;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private String aspectRatio;
    private float scale;

    public MediaPlayer(LibVLC libVLC) {
    }

    private void emit(int type, float buffering) {
        EventListener target = listener;
        if (target == null) return;
        Event event = new Event(type, buffering, time, getPosition(), layout == null ? 0 : 1);
        main.post(() -> {
            if (!released && listener == target) target.onEvent(event);
        });
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        time = 0;
    }

    public Media getMedia() {
        return media;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        this.layout = layout;
        layout.player = this;
        emit(Event.Vout, 0f);
    }

    public void detachViews() {
        if (layout != null && layout.player == this) layout.player = null;
        layout = null;
    }

    /** The playing video track; this stand-in decodes no video, so there is none. */
    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public org.videolan.libvlc.interfaces.IVLCVout getVLCVout() {
        return () -> layout != null;
    }

    public void play() {
        if (media == null || released) return;
        playing = true;
        media.playingSince = android.os.SystemClock.elapsedRealtime();
        emit(Event.Opening, 0f);
        emit(Event.Buffering, 100f);
        emit(Event.Playing, 0f);
        emit(Event.ESAdded, 0f);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        emit(Event.Paused, 0f);
    }

    public void stop() {
        playing = false;
        if (media != null) media.playingSince = -1;
        emit(Event.Stopped, 0f);
    }

    public void release() {
        playing = false;
        released = true;
        listener = null;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSeekable() {
        return media != null;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, time);
        emit(Event.TimeChanged, 0f);
    }

    /** A stand-in stream has no known length. */
    public long getLength() {
        return 0;
    }

    public float getPosition() {
        return 0f;
    }

    public void setPosition(float position) {
        emit(Event.PositionChanged, 0f);
    }

    public int getVolume() {
        return volume;
    }

    public int setVolume(int volume) {
        this.volume = Math.max(0, Math.min(200, volume));
        return 0;
    }

    public TrackDescription[] getAudioTracks() {
        return media == null ? null : AUDIO;
    }

    public TrackDescription[] getSpuTracks() {
        return media == null ? null : SPU;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int index) {
        audioTrack = index;
        emit(Event.ESSelected, 0f);
        return true;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int index) {
        spuTrack = index;
        emit(Event.ESSelected, 0f);
        return true;
    }

    public ScaleType getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(ScaleType type) {
        videoScale = type;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspect) {
        aspectRatio = aspect;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
