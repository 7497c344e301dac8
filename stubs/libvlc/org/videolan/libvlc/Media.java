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

    private final Uri uri;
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

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
