/* STAND-IN for libvlc's video output interface (see LibVLC.java): whether views are attached. */
package org.videolan.libvlc.interfaces;

public interface IVLCVout {
    boolean areViewsAttached();
}
