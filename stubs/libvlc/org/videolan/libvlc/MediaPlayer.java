/*
 * STAND-IN for libvlc's MediaPlayer (see LibVLC.java). It renders and decodes nothing: play()
 * opens the media as libvlc does, asking its address (an HTTP request, off the main thread), and
 * reports Opening and Buffering 0% while it waits, then Buffering 100% and Playing once the
 * address answers, or EncounteredError when it answers an error or not at all. While it plays, its time moves with the host's clock (SystemClock, which
 * Robolectric's main looper moves), with TimeChanged and PositionChanged each half second, up to
 * the media's length, where it reports EndReached; pause stops the clock, and setTime and
 * setPosition move it. A film or an episode (a media with a length) offers two audio tracks and a
 * subtitle track, a live stream one audio track. It prints what it is told (a track chosen, the
 * scale or aspect, a time set) on the run's output. Events carry libvlc's own type values and reach the listener on the main
 * thread, as libvlc delivers them.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayer {

    public enum ScaleType { SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event extends AbstractVLCEvent {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int Vout = 0x112;
        public static final int ESAdded = 0x114;
        public static final int ESDeleted = 0x115;
        public static final int ESSelected = 0x116;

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
    private static final TrackDescription[] FILM_AUDIO = {AUDIO[0], AUDIO[1], new TrackDescription(2, "Track 2")};
    private static final TrackDescription[] SPU = {new TrackDescription(-1, "Disable")};
    private static final TrackDescription[] FILM_SPU = {SPU[0], new TrackDescription(3, "Track 1")};

    private final Handler main = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener listener;
    private VLCVideoLayout layout;
    private boolean playing;
    private boolean opened;
    /** The media whose address is being asked, or null. */
    private Media opening;
    private boolean released;
    /** The time when the clock last started or moved, and the clock's reading then. */
    private long time;
    private long since;
    private final Runnable tick = this::tick;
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
        Event event = new Event(type, buffering, getTime(), getPosition(), layout == null ? 0 : 1);
        main.post(() -> {
            if (!released && listener == target) target.onEvent(event);
        });
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        halt();
        opening = null;
        this.media = media;
        if (media != null) media.player = this;
        opened = false;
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
        if (media == null || released || playing || opening == media) return;
        if (!opened || length() > 0 && time >= length()) {
            time = 0;
            Media asked = opening = media;
            emit(Event.Opening, 0f);
            emit(Event.Buffering, 0f);
            new Thread(() -> {
                boolean answered = answers(asked.getUri());
                main.post(() -> opened(asked, answered));
            }, "libVLC stand-in").start();
        } else {
            start();
            emit(Event.Playing, 0f);
        }
    }

    /** Asks the media's address, as libvlc's HTTP access does: whether it answers without an error. */
    private static boolean answers(android.net.Uri uri) {
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) return false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** The address of [asked] has answered, or not: it plays from its start, or fails. */
    private void opened(Media asked, boolean answered) {
        if (opening != asked || released) return;
        opening = null;
        if (!answered) {
            emit(Event.EncounteredError, 0f);
            return;
        }
        opened = true;
        emit(Event.Buffering, 100f);
        start();
        emit(Event.Playing, 0f);
        emit(Event.ESAdded, 0f);
    }

    private static void told(String what) {
        System.out.println("libVLC stand-in: " + what);
    }

    public void pause() {
        opening = null;
        if (!playing) return;
        halt();
        emit(Event.Paused, 0f);
    }

    public void stop() {
        halt();
        opening = null;
        opened = false;
        time = 0;
        emit(Event.Stopped, 0f);
    }

    public void release() {
        halt();
        released = true;
        listener = null;
    }

    private void start() {
        playing = true;
        since = SystemClock.uptimeMillis();
        main.postDelayed(tick, 500);
    }

    /** Stops the clock where it stands. */
    private void halt() {
        time = getTime();
        since = SystemClock.uptimeMillis();
        playing = false;
        main.removeCallbacks(tick);
    }

    /** Half a second of the host's clock: the time moves on, or the media ends. */
    private void tick() {
        if (!playing || released) return;
        if (length() > 0 && getTime() >= length()) {
            halt();
            emit(Event.EndReached, 0f);
            return;
        }
        emit(Event.TimeChanged, 0f);
        emit(Event.PositionChanged, 0f);
        main.postDelayed(tick, 500);
    }

    private long length() {
        return media == null ? 0 : media.getDuration();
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
        long now = playing ? time + SystemClock.uptimeMillis() - since : time;
        return length() > 0 ? Math.min(now, length()) : now;
    }

    public void setTime(long time) {
        told("time set to " + time + " ms");
        this.time = Math.max(0, length() > 0 ? Math.min(time, length()) : time);
        since = SystemClock.uptimeMillis();
        emit(Event.TimeChanged, 0f);
    }

    /** The media's length in milliseconds; 0 for a live stream, as libvlc answers for one. */
    public long getLength() {
        return length();
    }

    public float getPosition() {
        return length() > 0 ? (float) getTime() / length() : 0f;
    }

    public void setPosition(float position) {
        if (length() > 0) setTime((long) (position * length()));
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
        return media == null ? null : length() > 0 ? FILM_AUDIO : AUDIO;
    }

    public TrackDescription[] getSpuTracks() {
        return media == null ? null : length() > 0 ? FILM_SPU : SPU;
    }

    /** The playing audio track's id; -1 while no media is open, as libvlc answers. */
    public int getAudioTrack() {
        return opened ? audioTrack : -1;
    }

    public boolean setAudioTrack(int index) {
        told("audio track " + index);
        audioTrack = index;
        emit(Event.ESSelected, 0f);
        return true;
    }

    public int getSpuTrack() {
        return opened ? spuTrack : -1;
    }

    public boolean setSpuTrack(int index) {
        told("subtitle track " + index);
        spuTrack = index;
        emit(Event.ESSelected, 0f);
        return true;
    }

    public ScaleType getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(ScaleType type) {
        told("video scale " + type);
        videoScale = type;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspect) {
        told("aspect ratio " + aspect);
        aspectRatio = aspect;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        told("scale " + scale);
        this.scale = scale;
    }
}
