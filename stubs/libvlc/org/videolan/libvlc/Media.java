/* STAND-IN for libvlc's Media (see LibVLC.java): it keeps its URI and options. */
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
    /** The time playing began, by the device clock, or -1 while it does not play. */
    long playingSince = -1;
    private final List<String> options = new ArrayList<>();
    private boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public List<String> getOptions() {
        return options;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    /** A stream read at 2 Mbit/s with 25 frames a second, for as long as it has played. */
    public Stats getStats() {
        if (playingSince < 0) return null;
        long played = android.os.SystemClock.elapsedRealtime() - playingSince;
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
