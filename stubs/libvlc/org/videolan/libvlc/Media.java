/*
 * STAND-IN for libvlc's Media (see LibVLC.java): it keeps its URI and options, and the length the
 * stand-in gives it: the system property `libvlc.length` (milliseconds, ten minutes unless set, for
 * a run or a test to change) for a film or an episode (a `/movie/` or `/series/` path, as the
 * providers name them), or none for a live stream, which plays on.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    /** A video elementary stream; its frame rate is frameRateNum / frameRateDen. */
    public static class VideoTrack {
        public final int frameRateNum;
        public final int frameRateDen;

        public VideoTrack(int frameRateNum, int frameRateDen) {
            this.frameRateNum = frameRateNum;
            this.frameRateDen = frameRateDen;
        }
    }

    /** What the player has read, decoded and shown of the media so far. */
    public static class Stats {
        public final int readBytes;
        public final int demuxReadBytes;
        public final int decodedVideo;
        public final int displayedPictures;

        Stats(int readBytes, int demuxReadBytes, int decodedVideo, int displayedPictures) {
            this.readBytes = readBytes;
            this.demuxReadBytes = demuxReadBytes;
            this.decodedVideo = decodedVideo;
            this.displayedPictures = displayedPictures;
        }
    }

    private final Uri uri;
    /** The player that opened the media last (set by MediaPlayer.setMedia). */
    MediaPlayer player;
    private final long duration;
    private final List<String> options = new ArrayList<>();
    private boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
        String path = uri.getPath();
        this.duration = path != null && (path.contains("/movie/") || path.contains("/series/"))
                ? Long.getLong("libvlc.length", 600_000L) : 0;
    }

    public Uri getUri() {
        return uri;
    }

    /** The media's length in milliseconds; 0 for a live stream. */
    public long getDuration() {
        return duration;
    }

    public List<String> getOptions() {
        return options;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    /** A stream read at 2 Mbit/s with 25 frames a second, for the time its player has played it. */
    public Stats getStats() {
        long played = player != null && player.getMedia() == this ? player.getTime() : 0;
        int bytes = (int) (played * 250);
        int frames = (int) (played / 40);
        return new Stats(bytes, bytes, frames, frames);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
