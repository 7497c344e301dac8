/*
 * STAND-IN for org.videolan:libvlc-all, whose native libraries are built for Android devices and
 * cannot load on the JVM host this project runs on. Only the members the app calls. The player
 * is a renderer and is not rebuilt: it plays nothing, but keeps its media, state, time and volume
 * and reports the events the app listens for. Compiled with the app.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The library instance; it only remembers the options it was given. */
public class LibVLC {
    private final List<String> options;

    public LibVLC(Context context) {
        this(context, new ArrayList<>());
    }

    public LibVLC(Context context, List<String> options) {
        this.options = new ArrayList<>(options);
    }

    public List<String> getOptions() {
        return options;
    }

    public void release() {
    }
}
