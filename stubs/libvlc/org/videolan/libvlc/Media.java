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

    private final Uri uri;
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

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
