/* STAND-IN for libvlc's video view (see LibVLC.java): an empty frame, since nothing is rendered. */
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    /** The player drawing into this view (set by MediaPlayer.attachViews), as a device would show it. */
    public org.videolan.libvlc.MediaPlayer player;

    public VLCVideoLayout(Context context) {
        super(context);
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
